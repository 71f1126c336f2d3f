/*
 * Shows its title via MenuScreenActivity; back returns to the dashboard.
 */
package com.drasano.mobonline;

public class DTHActivity extends MenuScreenActivity {
}
