/*
 * Inherits MenuScreenActivity as is: a title label and dashboard back navigation.
 */
package com.drasano.mobonline;

public class DashboardSummary extends MenuScreenActivity {
}
