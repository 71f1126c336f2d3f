/*
 * Adds nothing to MenuScreenActivity; it shows its window title.
 */
package com.drasano.mobonline;

public class PaymentreqlistActivity extends MenuScreenActivity {
}
