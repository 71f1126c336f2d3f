/*
 * Shows the page at AppUtils.PrivacyURL in a full-screen WebView. Back does not step through the
 * page history; it closes this screen and starts LoginActivity.
 */
package com.drasano.mobonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(AppUtils.PrivacyURL);
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, LoginActivity.class));
	}
}
