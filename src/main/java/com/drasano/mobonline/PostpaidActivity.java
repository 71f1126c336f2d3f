package com.drasano.mobonline;

public class PostpaidActivity extends MenuScreenActivity {
}
