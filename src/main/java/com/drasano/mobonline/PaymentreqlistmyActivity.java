/*
 * Title label screen from MenuScreenActivity; back goes to the dashboard.
 */
package com.drasano.mobonline;

public class PaymentreqlistmyActivity extends MenuScreenActivity {
}
