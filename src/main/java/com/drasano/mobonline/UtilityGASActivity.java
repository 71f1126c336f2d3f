package com.drasano.mobonline;

public class UtilityGASActivity extends MenuScreenActivity {
}
