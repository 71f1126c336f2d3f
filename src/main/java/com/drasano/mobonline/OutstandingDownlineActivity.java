/*
 * A MenuScreenActivity with no members; it displays its title.
 */
package com.drasano.mobonline;

public class OutstandingDownlineActivity extends MenuScreenActivity {
}
