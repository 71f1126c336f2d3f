/*
 * Sets up each test of the app under Robolectric. Before every test it starts the operator server
 * once per JVM and resets it, empties AppUtils.bannerlist, sets the device id and grants
 * READ_PHONE_STATE. The helpers pump the main looper while the app's background requests run, take
 * the next started activity, and find, read, type into and click views on activities or dialogs.
 * loggedIn writes the preferences a login leaves, so a test can start a dashboard directly.
 */
package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import operatorserver.OperatorServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The app on this device, with the operator's stand-in server behind the proxy setting
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String DEVICE = "7f3a9c2e5b1d4f60";
	/**
	 * Static, so the server and the proxy setting are created once and shared by every test in the
	 * JVM.
	 */
	static OperatorServer server;

	Application app;

	@Before
	public void startDevice() throws Exception {
		if (server == null) {
			server = OperatorServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		server.reset();
		// The banner list lives in a static field that outlives each test's application, so it is
		// emptied to keep one test's banners out of the next.
		AppUtils.bannerlist.clear();
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		// Granted up front, so PermissionManager.ask finds nothing missing and reports at once,
		// with no request to answer.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDownGlide() {
		// Shuts down Glide's singleton, so one test's image loads do not reach the next test.
		Glide.tearDown();
	}

	// runs the main thread until the condition holds, while the app's requests go on in the background
	static void waitFor(String what, BooleanSupplier condition) {
		// Gives up after ten seconds. The condition is checked after each idle, so a condition
		// that already holds returns without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs only the tasks due now and does not advance the clock, so work posted with
			// a delay stays pending here.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	// runs the main thread for that long, as the app's requests go on
	static void runFor(long millis) {
		// Works like waitFor without a condition; here too, delayed work on the main looper stays
		// pending.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	// the activity that the app started last, now running
	<T extends Activity> T opened(Class<T> type) {
		// Consumes the started intent, so successive calls take successive activities.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// Compares class names, so if the app opened a different screen, the test fails here.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// the intent of the activity that the app starts next
	Intent waitForStart() {
		waitFor("an activity to start", () -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	// the state LoginActivity leaves after a login of that account of stubs/server/operator-data.txt
	void loggedIn(String mobile) {
		String[] account = ACCOUNTS.get(mobile);
		// commit rather than apply, so the values are written before the test goes on.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", mobile)
				.putString("pin", account[0]).putString("ut_type", account[1]).putString("un_name", account[2])
				.putString("yesno", "yes").putString("subscribepref", "no").commit();
	}

	/**
	 * Maps each mobile number to its pin, user type and stored un_name. loggedIn with 9000000006
	 * stores ut_type FOS, which MenuScreenActivity's back handler matches, ignoring case, to
	 * FOSScreenActivity.
	 */
	static final Map<String, String[]> ACCOUNTS = Map.of(
			"9000000001", new String[] {"1111", "Admin", "admin"},
			"9000000002", new String[] {"2222", "MasterDistributor", "mdist"},
			"9000000003", new String[] {"3333", "Distributor", "dist"},
			"9000000004", new String[] {"4444", "Dealer", "dealer"},
			"9000000005", new String[] {"5555", "User", "retail"},
			"9000000006", new String[] {"6666", "FOS", "fos"});

	static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	// the showing dialog, latest first, that holds that view
	static View dialogWith(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View root = dialogs.get(i).getWindow().getDecorView();
			if (dialogs.get(i).isShowing() && root.findViewById(id) != null) {
				return root;
			}
		}
		return null;
	}

	// the showing dialog of customdialog.xml with that title
	static View dialogTitled(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View root = dialog.getWindow().getDecorView();
			TextView titleView = root.findViewById(R.id.textViewtitle1);
			// isShowing is checked because getShownDialogs keeps dismissed dialogs; the first
			// match in showing order wins.
			if (dialog.isShowing() && titleView != null && titleView.getText().toString().equals(title)) {
				return root;
			}
		}
		return null;
	}

	static void waitForToast(String text) {
		// Only the latest toast counts, so an earlier toast with that text is not enough.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(View root, int id) {
		// Throws NullPointerException if the id is not under root, and ClassCastException if the
		// view is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
	}
}
