package com.drasano.mobonline;

public class SharereferActivity extends MenuScreenActivity {
}
