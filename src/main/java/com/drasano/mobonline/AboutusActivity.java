/*
 * Shows its window title through MenuScreenActivity, adding no code.
 */
package com.drasano.mobonline;

public class AboutusActivity extends MenuScreenActivity {
}
