package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.function.BooleanSupplier;

import operatorserver.OperatorServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app on this device, with the operator's stand-in server behind the proxy setting
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String DEVICE = "7f3a9c2e5b1d4f60";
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
		AppUtils.bannerlist.clear();
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
	}

	@After
	public void tearDownGlide() {
		Glide.tearDown();
	}

	// runs the main thread until the condition holds, while the app's requests go on in the background
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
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

	// the activity that the app started last, now running
	<T extends Activity> T opened(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// waits until the app starts the activity, then runs it
	<T extends Activity> T waitForOpened(Class<T> type) {
		waitFor(type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
		return opened(type);
	}

	// the state LoginActivity leaves after a login of that account
	void loggedIn(String mobile, String pin, String type, String name) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", mobile)
				.putString("pin", pin).putString("ut_type", type).putString("un_name", name).commit();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
	}
}
