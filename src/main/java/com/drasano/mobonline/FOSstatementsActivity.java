/*
 * Adds nothing to MenuScreenActivity; it displays its window title.
 */
package com.drasano.mobonline;

public class FOSstatementsActivity extends MenuScreenActivity {
}
