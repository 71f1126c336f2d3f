/*
 * A MenuScreenActivity subclass with no code; it shows its title.
 */
package com.drasano.mobonline.iciciloadmoney;

import com.drasano.mobonline.MenuScreenActivity;

public class ICICIActivity extends MenuScreenActivity {
}
