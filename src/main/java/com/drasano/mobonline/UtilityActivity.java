package com.drasano.mobonline;

public class UtilityActivity extends MenuScreenActivity {
}
