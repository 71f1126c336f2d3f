/*
 * Despite its name, an activity that inherits MenuScreenActivity and nothing more.
 */
package com.drasano.mobonline;

public class ComplainListFragment extends MenuScreenActivity {
}
