/*
 * Inherits MenuScreenActivity unchanged: a title label and back to the dashboard.
 */
package com.drasano.mobonline;

public class BannerActivity extends MenuScreenActivity {
}
