package com.drasano.mobonline;

public class RechargeActivity extends MenuScreenActivity {
}
