/*
 * Shows its title label; back returns to the user's dashboard.
 */
package com.drasano.mobonline;

public class ComplaintActivity extends MenuScreenActivity {
}
