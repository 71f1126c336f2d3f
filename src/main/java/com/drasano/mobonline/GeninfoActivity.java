/*
 * Shows its title label; back goes to the user's dashboard.
 */
package com.drasano.mobonline;

public class GeninfoActivity extends MenuScreenActivity {
}
