/*
 * Inherits MenuScreenActivity's title screen and back handling without changes.
 */
package com.drasano.mobonline;

public class CreateDownlineActivity extends MenuScreenActivity {
}
