/*
 * Inherits MenuScreenActivity as is: title label and back navigation.
 */
package com.drasano.mobonline;

public class PayrevertActivity extends MenuScreenActivity {
}
