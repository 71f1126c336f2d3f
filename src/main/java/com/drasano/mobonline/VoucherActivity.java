package com.drasano.mobonline;

public class VoucherActivity extends MenuScreenActivity {
}
