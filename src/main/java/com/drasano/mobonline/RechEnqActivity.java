package com.drasano.mobonline;

public class RechEnqActivity extends MenuScreenActivity {
}
