package com.drasano.mobonline;

public class UtilityActivityInsurance extends MenuScreenActivity {
}
