/*
 * Shows its title; back picks the dashboard by the stored user type.
 */
package com.drasano.mobonline;

public class PaytransferActivity extends MenuScreenActivity {
}
