/*
 * Exercises the login screen under Robolectric against the test server: field checks, login per
 * user type and the saved preferences, remember-me, OTP checks on new devices, push token upload,
 * registration, forgotten PIN, permission requests and the privacy link. Helpers build a new login
 * activity, type mobile and PIN and press login, and read the digits out of the last SMS the
 * server sent to a number. Local checks show their toast at once, while answers from the server
 * are awaited with waitForToast or waitForStart.
 */
package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	private LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private LoginActivity logIn(String mobile, String pin) {
		LoginActivity login = loginScreen();
		type(screen(login), R.id.et_un, mobile);
		type(screen(login), R.id.et_pw, pin);
		click(screen(login), R.id.btn_login);
		return login;
	}

	/**
	 * Keeps only the digits of the last SMS to that number, which tests use as an OTP or PIN; this
	 * holds only while the message carries no other digits.
	 */
	private String smsNumber(String mobile) {
		return server.lastSms(mobile).replaceAll("\\D", "");
	}

	@Test
	public void launcherOpensTheLoginScreen() {
		// The launch intent comes from the manifest, so this checks that LoginActivity is the
		// launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		View screen = screen(Robolectric.buildActivity(LoginActivity.class, launch).setup().get());
		assertEquals("Mobile No", ((EditText) screen.findViewById(R.id.et_un)).getHint().toString());
		assertEquals("PIN", ((EditText) screen.findViewById(R.id.et_pw)).getHint().toString());
		assertEquals("Login", text(screen, R.id.btn_login));
		assertEquals("Remember me", text(screen, R.id.chkbxremember));
		assertEquals("Forgot PIN?", text(screen, R.id.txtforgetpin));
		assertEquals("New Registration", text(screen, R.id.txtnewreg));
		assertTrue(text(screen, R.id.tvPrivacy).endsWith("Privacy Policy"));
	}

	@Test
	public void loginOpensTheDashboardOfTheUsersTypeAndSavesTheLogin() {
		Object[][] logins = {
				{"9000000004", HomeScreenActivity.class}, {"9000000005", HomeScreenActivity.class},
				{"9000000006", FOSScreenActivity.class}, {"9000000001", DistributorScreenActivity.class},
				{"9000000002", DistributorScreenActivity.class}, {"9000000003", DistributorScreenActivity.class}};
		for (Object[] login : logins) {
			String mobile = (String) login[0];
			String[] account = ACCOUNTS.get(mobile);
			// Column 0 of the account is its PIN; columns 1 and 2 are the user type and name
			// checked in the preferences below.
			logIn(mobile, account[0]);
			assertEquals(((Class<?>) login[1]).getName(), waitForStart().getComponent().getClassName());
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
			assertEquals(mobile, prefs.getString("username", ""));
			assertEquals(account[0], prefs.getString("pin", ""));
			assertEquals(account[1], prefs.getString("ut_type", ""));
			assertEquals(account[2], prefs.getString("un_name", ""));
			// Remember me was not ticked, so the saved flag is false even though the default
			// passed is true.
			assertFalse(prefs.getBoolean("rememberme", true));
		}
	}

	@Test
	public void loginIsRefusedWithTheReasonShown() {
		// Blank fields are refused on the screen before any request, so the toast is checked at
		// once.
		logIn("", "4444");
		assertEquals("Mobile No field is blank.", ShadowToast.getTextOfLatestToast());
		logIn("9000000004", "");
		assertEquals("PIN field is blank.", ShadowToast.getTextOfLatestToast());
		for (String[] refused : new String[][] {{"9000000004", "1234"}, {"9111111111", "4444"}}) {
			// Both refusals show the same text, so toasts are reset to keep the first one from
			// ending the second wait.
			ShadowToast.reset();
			logIn(refused[0], refused[1]);
			waitForToast("Invalid Mobile Number or PIN.");
		}
		// None of the four attempts may open a dashboard.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void rememberMeLogsInAgainOnResume() {
		LoginActivity login = loginScreen();
		type(screen(login), R.id.et_un, "9000000006");
		type(screen(login), R.id.et_pw, "6666");
		// Ticking Remember me saves the login for the next login screen.
		click(screen(login), R.id.chkbxremember);
		click(screen(login), R.id.btn_login);
		assertEquals(FOSScreenActivity.class.getName(), waitForStart().getComponent().getClassName());

		// A new login screen opens the dashboard by itself, without typing.
		loginScreen();
		assertEquals(FOSScreenActivity.class.getName(), waitForStart().getComponent().getClassName());
		// Running on for a second gives any second login time to queue a start; none may.
		runFor(1000);
		assertNull("a second login", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void newDeviceIsVerifiedWithTheOtpSentByTheServer() {
		// This number is not yet verified on this device, so login shows an OTP dialog instead of
		// a dashboard.
		logIn("9000000008", "8888");
		waitFor("the OTP dialog", () -> dialogWith(R.id.edtotp) != null);
		String firstOtp = smsNumber("9000000008");

		// Sending with the OTP field empty is refused on the screen.
		click(dialogWith(R.id.edtotp), R.id.btnotpsend);
		assertEquals("Incorrect OTP.", ShadowToast.getTextOfLatestToast());

		click(dialogWith(R.id.edtotp), R.id.btnotpsendresend);
		// The resend brings a new SMS with a different OTP, after which the first one no longer
		// works.
		waitFor("a new OTP", () -> dialogWith(R.id.edtotp) != null && !smsNumber("9000000008").equals(firstOtp));
		type(dialogWith(R.id.edtotp), R.id.edtotp, firstOtp);
		click(dialogWith(R.id.edtotp), R.id.btnotpsend);
		// The stale OTP is refused by the server, not the screen, so its toast is awaited.
		waitForToast("Invalid OTP.");

		// A new login brings a new OTP, and the latest SMS then opens the dashboard.
		logIn("9000000008", "8888");
		waitFor("the OTP dialog", () -> dialogWith(R.id.edtotp) != null);
		type(dialogWith(R.id.edtotp), R.id.edtotp, smsNumber("9000000008"));
		click(dialogWith(R.id.edtotp), R.id.btnotpsend);
		assertEquals(HomeScreenActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	@Test
	public void loginSendsTheDevicesPushToken() {
		logIn("9000000004", "4444");
		waitFor("the token on the server", () -> server.fcmToken("9000000004") != null);
		final String[] token = new String[1];
		// Reads the token the Firebase instance id holds; idling the main looper runs the success
		// listener so token[0] is set before the comparison.
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(null, result -> token[0] = result.getToken());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(token[0], server.fcmToken("9000000004"));
	}

	@Test
	public void newRegistrationCreatesTheAccountOnTheServer() {
		LoginActivity login = loginScreen();
		// Too short a mobile and an empty name are refused on the form itself, each with its own
		// toast; cancel closes the form before the next try.
		String[][] refused = {{"90000", "Neha Joshi", "Invalid Mobile Number."}, {"9123456789", "", "Invalid User Name."}};
		for (String[] entry : refused) {
			click(screen(login), R.id.txtnewreg);
			View form = dialogWith(R.id.rechedtmobile);
			type(form, R.id.rechedtmobile, entry[0]);
			type(form, R.id.rechedtamount, entry[1]);
			click(form, R.id.rechbtnproceed);
			assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
			click(form, R.id.rechbtnproceedcancel);
		}
		// A number already on the server is refused, and a new one is registered with its PIN sent
		// by SMS.
		for (String[] entry : new String[][] {{"9000000004", "Mobile number 9000000004 is already registered."},
				{"9123456789", "Registration successful for 9123456789. PIN sent by SMS."}}) {
			click(screen(login), R.id.txtnewreg);
			View form = dialogWith(R.id.rechedtmobile);
			type(form, R.id.rechedtmobile, entry[0]);
			type(form, R.id.rechedtamount, "Neha Joshi");
			click(form, R.id.rechbtnproceed);
			waitForToast(entry[1]);
		}

		// The new account logs in with the PIN from that SMS and, being unverified, is asked for
		// an OTP.
		logIn("9123456789", smsNumber("9123456789"));
		waitFor("the new account's OTP dialog", () -> dialogWith(R.id.edtotp) != null);
	}

	@Test
	public void forgotPinSetsANewPinAndRestartsTheLogin() {
		// Starts from a saved login with remember me on, so the test shows that forgot PIN clears
		// both.
		loggedIn("9000000004");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("rememberme", true).commit();
		LoginActivity login = loginScreen();
		shadowOf(app).clearNextStartedActivities();
		click(screen(login), R.id.txtforgetpin);
		// Six digits is too short a mobile and is refused locally.
		type(dialogWith(R.id.et_frgtmobile), R.id.et_frgtmobile, "900000");
		click(dialogWith(R.id.et_frgtmobile), R.id.btn_frgtsubmit);
		assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());

		type(dialogWith(R.id.et_frgtmobile), R.id.et_frgtmobile, "9000000004");
		click(dialogWith(R.id.et_frgtmobile), R.id.btn_frgtsubmit);
		waitForToast("New PIN sent to 9000000004 by SMS.");
		// The login screen is started again once the new PIN is sent.
		assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The saved PIN is set to an empty string, not removed, since the default passed here is
		// null.
		assertEquals("", prefs.getString("pin", null));
		assertFalse(prefs.getBoolean("rememberme", true));

		// The old PIN is now refused and only the one from the SMS works.
		logIn("9000000004", "4444");
		waitForToast("Invalid Mobile Number or PIN.");
		logIn("9000000004", smsNumber("9000000004"));
		assertEquals(HomeScreenActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	// the user's answer to the permission request that the activity made last
	private static boolean answer(Activity activity, int result) {
		// Takes the pending permission request, so each call consumes one.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		if (request == null) {
			return false;
		}
		// Replies as the system would, echoing the requested names with one result, so a single
		// permission per request is assumed.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra(PERMISSION_NAMES, request.intent.getStringArrayExtra(PERMISSION_NAMES))
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
		return true;
	}

	/**
	 * Extra key under which the platform's permission request intent lists the requested
	 * permission names.
	 */
	private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

	@Test
	public void phoneStatePermissionIsAskedUntilGrantedOrCancelled() {
		// Before any denial the login screen asks for nothing.
		assertFalse(answer(loginScreen(), PackageManager.PERMISSION_GRANTED));
		// Denying READ_PHONE_STATE makes the next login screen request it.
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);

		LoginActivity login = loginScreen();
		assertTrue(answer(login, PackageManager.PERMISSION_DENIED));
		// A denial brings a dialog explaining why the permission is needed; its positive button
		// asks again.
		AlertDialog askAgain = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(askAgain).getMessage().toString().startsWith("Application really needs this permission"));
		askAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted, so the new request is pending.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(answer(login, PackageManager.PERMISSION_DENIED));
		// The negative button gives up and shows a final notice, after which no request follows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You haven't allowed all permission requested by RechargeHub+",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(answer(login, PackageManager.PERMISSION_DENIED));
	}

	@Test
	public void privacyPolicyLinkShowsThePolicyAndBackReturns() {
		TextView privacy = loginScreen().findViewById(R.id.tvPrivacy);
		Spanned text = (Spanned) privacy.getText();
		// Invokes the first clickable span of the privacy text directly, as a tap on the link
		// would.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(privacy);
		WebViewActivity policy = opened(WebViewActivity.class);
		WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		// The policy page loads AppUtils.PrivacyURL in a WebView that is the content view's first
		// child.
		assertEquals(AppUtils.PrivacyURL, shadowOf(page).getLastLoadedUrl());
		// Back from the policy must lead to a login screen being opened.
		policy.onBackPressed();
		opened(LoginActivity.class);
	}
}
