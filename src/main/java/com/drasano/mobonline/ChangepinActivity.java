/*
 * A MenuScreenActivity with no code of its own; it shows its title.
 */
package com.drasano.mobonline;

public class ChangepinActivity extends MenuScreenActivity {
}
