/*
 * Title label screen from MenuScreenActivity; back returns to the dashboard.
 */
package com.drasano.mobonline;

public class DebitTransActivity extends MenuScreenActivity {
}
