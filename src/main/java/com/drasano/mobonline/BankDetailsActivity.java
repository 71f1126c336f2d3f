/*
 * Shows its title, and back goes to the user's dashboard.
 */
package com.drasano.mobonline;

public class BankDetailsActivity extends MenuScreenActivity {
}
