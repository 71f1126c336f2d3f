/*
 * Shows its title through MenuScreenActivity, adding no code.
 */
package com.drasano.mobonline;

public class OffersActivity extends MenuScreenActivity {
}
