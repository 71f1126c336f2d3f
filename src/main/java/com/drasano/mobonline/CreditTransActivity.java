/*
 * A bare MenuScreenActivity: title label and back to the dashboard.
 */
package com.drasano.mobonline;

public class CreditTransActivity extends MenuScreenActivity {
}
