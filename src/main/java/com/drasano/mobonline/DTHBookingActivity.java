/*
 * A MenuScreenActivity subclass with no members; it shows its title.
 */
package com.drasano.mobonline;

public class DTHBookingActivity extends MenuScreenActivity {
}
