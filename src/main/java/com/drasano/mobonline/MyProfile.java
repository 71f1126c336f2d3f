/*
 * A bare MenuScreenActivity: it shows its title, and back returns to the dashboard.
 */
package com.drasano.mobonline;

public class MyProfile extends MenuScreenActivity {
}
