package com.drasano.mobonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

/**
 * A screen that a dashboard's menu item or link opens. Its content is not part of the app:
 * it shows its label, and back returns to the dashboard of the user's type.
 */
public class MenuScreenActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView label = new TextView(this);
		label.setPadding(32, 32, 32, 32);
		label.setTextSize(20);
		label.setText(getTitle());
		setContentView(label);
	}

	@Override
	public void onBackPressed() {
		String type = PreferenceManager.getDefaultSharedPreferences(this).getString("ut_type", "");
		Class<?> dashboard;
		if (type.equalsIgnoreCase("dealer") || type.equalsIgnoreCase("user")) {
			dashboard = HomeScreenActivity.class;
		} else if (type.equalsIgnoreCase("fos")) {
			dashboard = FOSScreenActivity.class;
		} else {
			dashboard = DistributorScreenActivity.class;
		}
		finish();
		startActivity(new Intent(this, dashboard));
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
}
