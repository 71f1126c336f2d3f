package com.drasano.mobonline;

public class ReportsActivity extends MenuScreenActivity {
}
