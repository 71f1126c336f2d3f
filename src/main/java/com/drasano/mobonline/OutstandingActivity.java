/*
 * Inherits MenuScreenActivity's title screen and back handling.
 */
package com.drasano.mobonline;

public class OutstandingActivity extends MenuScreenActivity {
}
