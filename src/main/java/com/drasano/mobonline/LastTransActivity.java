/*
 * Inherits MenuScreenActivity unchanged: title label and back to the dashboard.
 */
package com.drasano.mobonline;

public class LastTransActivity extends MenuScreenActivity {
}
