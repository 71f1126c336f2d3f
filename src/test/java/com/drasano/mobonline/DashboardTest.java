/*
 * Drives the three dashboard activities under Robolectric against the test server, each opened for
 * a logged-in user of the matching type. Shared helpers open a dashboard and wait for its balance,
 * click grid menu items by title, fetch the downline dialog's list and build its rows from the
 * adapter. The tests then check the header, refresh, news, banners, menu targets, downline
 * actions, back navigation, logout, push topics and the update prompt. Most tests loop over
 * DASHBOARDS, so each check runs once per dashboard type.
 */
package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends AppTest {
	/**
	 * Each row is the activity class, the user's mobile and the plain balance that the Balance
	 * Enquiry message quotes in column 2.
	 */
	private static final Object[][] DASHBOARDS = {
			{HomeScreenActivity.class, "9000000004", "25000.00"}, {FOSScreenActivity.class, "9000000006", "10000.00"},
			{DistributorScreenActivity.class, "9000000003", "60000.00"}};

	/**
	 * Takes the class as Object because it comes out of an Object[][] table; waiting for a
	 * non-empty balance ensures the server's first answer is on screen before callers read the
	 * header or change the balance.
	 */
	private Activity dashboard(Object dashboard, String mobile) {
		loggedIn(mobile);
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) dashboard).setup().get();
		waitFor("the balance", () -> !text(screen(activity), R.id.balancetext).isEmpty());
		return activity;
	}

	/**
	 * Grid items are the menu titles, so the first item whose title matches is clicked with a null
	 * view; the test fails instead of passing silently when the dashboard lacks that item.
	 */
	private static void clickMenu(Activity dashboard, String title) {
		GridView grid = dashboard.findViewById(R.id.gridmenu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (title.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		fail("no menu item " + title);
	}

	/**
	 * Resolves the started intent's component to its manifest entry and returns that activity's
	 * label, which tests compare with the menu title or link text that started it.
	 */
	private String label(Intent intent) throws PackageManager.NameNotFoundException {
		ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		return info.loadLabel(app.getPackageManager()).toString();
	}

	// a transfer through the operator's server that lowers the account's balance
	private static void debit(String mobile, String amount) throws Exception {
		// The message contains spaces and is URL-encoded below; column 0 of the account is the
		// PIN, as the login tests type it as one.
		String message = "BP IMPS 9000000099-Ravi_Das-1234567890-SBIN0000001-9000000098 " + amount + " "
				+ ACCOUNTS.get(mobile)[0] + " NA";
		CustomHttpClient.executeHttpGet("http://recharge-api.example/ReCharge/APIs.aspx?Mob=" + mobile
				+ "&message=" + URLEncoder.encode(message, "UTF-8") + "&source=ANDROID&ApiAuthKey=" + DEVICE);
	}

	/**
	 * Waits for a dialog holding the downline list; a drill-down shows a new dialog, so the
	 * returned list changes and callers compare it with the earlier one.
	 */
	private static ListView downline() {
		waitFor("the downline list", () -> dialogWith(R.id.ListView01) != null);
		return dialogWith(R.id.ListView01).findViewById(R.id.ListView01);
	}

	/**
	 * Passes null as the recycled view so the adapter builds the row, with its click listeners,
	 * for checking and clicking.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void headerShowsTypeNameBalanceAndOutstanding() {
		// Columns are class, mobile, expected balance text and expected outstanding text, with
		// null for no outstanding. A positive outstanding is marked (Dr) and a negative one (Cr),
		// e.g. -2500.0 shows as "₹ -2500.0 (Cr)".
		Object[][] cases = {
				{HomeScreenActivity.class, "9000000004", "₹ 25000.00", "₹ 900.0 (Dr)"},
				{HomeScreenActivity.class, "9000000005", "₹ 5000.00", null},
				{FOSScreenActivity.class, "9000000006", "₹ 10000.00", null},
				{DistributorScreenActivity.class, "9000000002", "₹ 150000.00", "₹ -2500.0 (Cr)"},
				{DistributorScreenActivity.class, "9000000003", "₹ 60000.00", "₹ 2500.0 (Dr)"},
				{DistributorScreenActivity.class, "9000000001", "₹ 500000.00", null}};
		for (Object[] entry : cases) {
			View screen = screen(dashboard(entry[0], (String) entry[1]));
			String[] account = ACCOUNTS.get(entry[1]);
			assertEquals(account[1], text(screen, R.id.usertypetext));
			assertEquals(account[2], text(screen, R.id.usernametext));
			assertEquals(entry[2], text(screen, R.id.balancetext));
			View outstanding = screen.findViewById(R.id.outstandingtext);
			if (entry[3] == null) {
				// Some dashboards have no outstanding view at all and others hide it, so either is
				// accepted.
				assertTrue(outstanding == null || outstanding.getVisibility() == View.GONE);
			} else {
				// The outstanding loads apart from the balance that dashboard() already waited
				// for, so it is awaited here.
				waitFor("the outstanding " + entry[3], () -> entry[3].equals(text(screen, R.id.outstandingtext)));
			}
		}
	}

	@Test
	public void refreshLoadsBalanceAndOutstandingAgain() throws Exception {
		for (Object[] entry : DASHBOARDS) {
			View screen = screen(dashboard(entry[0], (String) entry[1]));
			String balance = text(screen, R.id.balancetext);
			// Lowers the balance on the server only, so the screen keeps the old value until
			// refresh is pressed.
			debit((String) entry[1], "500");
			TextView outstanding = screen.findViewById(R.id.outstandingtext);
			if (outstanding != null) {
				waitFor("the outstanding", () -> outstanding.getText().length() > 0);
				// Clearing the text first means the wait after refresh proves the outstanding was
				// fetched again, not left over.
				outstanding.setText("");
			}
			click(screen, R.id.btnbalrefresh);
			// Waiting for any change before the exact check avoids reading the old balance while
			// the refresh is pending.
			waitFor("the new balance", () -> !text(screen, R.id.balancetext).equals(balance));
			// Strips the two-character prefix "₹ " and formats the expected value, e.g. "₹
			// 25000.00" gives 25000.00 - 500 = "₹ 24500.00".
			assertEquals(String.format("₹ %.2f", Double.parseDouble(balance.substring(2)) - 500), text(screen, R.id.balancetext));
			if (outstanding != null) {
				waitFor("the outstanding again", () -> outstanding.getText().length() > 0);
			}
		}
	}

	@Test
	public void newsLineShowsTheServersNews() {
		for (Object[] entry : DASHBOARDS) {
			View screen = screen(dashboard(entry[0], (String) entry[1]));
			waitFor("the news", () -> text(screen, R.id.textnews).startsWith("Welcome to RechargeHub+. Recharge offers every Friday."));
		}
	}

	@Test
	public void bannerSliderShowsTheActiveBannersAndOpensTheirLink() {
		for (Object[] entry : DASHBOARDS) {
			// The banner list is a static field of AppUtils, so it is emptied before each
			// dashboard and the count of 2 then reflects this dashboard's load only.
			AppUtils.bannerlist.clear();
			ViewGroup slider = dashboard(entry[0], (String) entry[1]).findViewById(R.id.banner_slider1);
			// The slider holds a single image although the list has two banners; the wait ends
			// once that image's drawable is set.
			waitFor("the banner image", () -> slider.getChildCount() == 1
					&& ((ImageView) slider.getChildAt(0)).getDrawable() != null);
			assertEquals(2, AppUtils.bannerlist.size());
			assertTrue(AppUtils.bannerlist.get(0).getBannerName().endsWith("/Recharge/uploadimages/banner1.png"));
			assertTrue(AppUtils.bannerlist.get(1).getBannerName().endsWith("/Recharge/uploadimages/banner2.png"));
			// Clicking the shown banner starts a view intent for that banner's link.
			slider.getChildAt(0).performClick();
			Intent link = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("https://offers.example/festival", link.getDataString());
		}
	}

	@Test
	public void balanceEnquiryShowsTheServersMessage() {
		for (Object[] entry : DASHBOARDS) {
			clickMenu(dashboard(entry[0], (String) entry[1]), "Balance Enquiry");
			waitFor("the Info dialog", () -> dialogTitled("Info") != null);
			assertEquals("Your current balance is Rs. " + entry[2], text(dialogTitled("Info"), R.id.textViewmsg1));
			// Closes the dialog before the next dashboard opens another Info dialog.
			click(dialogTitled("Info"), R.id.BTN_OK1);
		}
	}

	@Test
	public void distributorsDownlineListSearchesTransfersAndDrillsDown() {
		clickMenu(dashboard(DistributorScreenActivity.class, "9000000003"), "Downline List");
		ListView list = downline();
		// The dialog title pairs the distributor's mobile with its user name.
		assertEquals("9000000003 - dist", text(dialogWith(R.id.ListView01), R.id.texttitle110));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("dealer (Dinesh Kumar)", text(row(list, 0), R.id.childname));
		assertEquals("9000000004", text(row(list, 0), R.id.childmobile));
		assertEquals("25000.00", text(row(list, 0), R.id.childbalance));
		// A search narrows the list to the matching row and an empty search restores all three;
		// both results are awaited rather than checked at once.
		type(dialogWith(R.id.ListView01), R.id.EditText01, "kiran");
		click(dialogWith(R.id.ListView01), R.id.rechbtnhghtariff);
		waitFor("the search", () -> list.getAdapter().getCount() == 1);
		assertEquals("9000000008", text(row(list, 0), R.id.childmobile));
		type(dialogWith(R.id.ListView01), R.id.EditText01, "");
		click(dialogWith(R.id.ListView01), R.id.rechbtnhghtariff);
		waitFor("all of the list", () -> list.getAdapter().getCount() == 3);

		// The third row's user has no downline, so asking for its children shows an Info message
		// instead of a new list.
		click(row(list, 2), R.id.btnchild);
		waitFor("no child", () -> dialogTitled("Info") != null);
		assertEquals("Child not available.", text(dialogTitled("Info"), R.id.textViewmsg1));

		// A fresh dashboard and list are opened before drilling into the first row.
		clickMenu(dashboard(DistributorScreenActivity.class, "9000000003"), "Downline List");
		click(row(downline(), 0), R.id.btnchild);
		// The children appear in a new dialog, so a list other than the first one marks the
		// drill-down.
		waitFor("the dealer's children", () -> downline() != list);
		ListView children = downline();
		assertEquals("retail (Uma Shah)", text(row(children, 0), R.id.childname));
		// A retailer row hides its child button, so the drill-down stops here; its revert button
		// starts PayrevertActivity with the child's mobile in "paymobile".
		assertEquals(View.GONE, row(children, 0).findViewById(R.id.btnchild).getVisibility());
		click(row(children, 0), R.id.btnrevert);
		Intent revert = shadowOf(app).getNextStartedActivity();
		assertEquals(PayrevertActivity.class.getName(), revert.getComponent().getClassName());
		assertEquals("9000000005", revert.getStringExtra("paymobile"));
	}

	@Test
	public void fosDownlineListTransfersToAChild() {
		clickMenu(dashboard(FOSScreenActivity.class, "9000000006"), "Downline List");
		ListView list = downline();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("dealer2 (Divya Menon)", text(row(list, 0), R.id.childname));
		assertEquals("8000.00", text(row(list, 0), R.id.childbalance));
		// The FOS list has no drill-down; the transfer button starts PaytransferActivity with the
		// child's mobile.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnchild).getVisibility());
		click(row(list, 0), R.id.btntransfer);
		Intent transfer = shadowOf(app).getNextStartedActivity();
		assertEquals(PaytransferActivity.class.getName(), transfer.getComponent().getClassName());
		assertEquals("9000000007", transfer.getStringExtra("paymobile"));
	}

	@Test
	public void everyMenuItemAndLinkOpensItsScreen() throws Exception {
		// Text links that not every dashboard has; missing ones are skipped by the null check
		// below.
		int[] links = {R.id.textdashboardreport, R.id.textreportfree, R.id.searchmobilefree, R.id.paytransferfree,
				R.id.textaddupi, R.id.textdashboard, R.id.textbalcode, R.id.textaboutu};
		for (Object[] entry : DASHBOARDS) {
			Activity dashboard = dashboard(entry[0], (String) entry[1]);
			// Cleared so each getNextStartedActivity below returns the screen that click started,
			// not one queued earlier.
			shadowOf(app).clearNextStartedActivities();
			GridView grid = dashboard.findViewById(R.id.gridmenu);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				String title = (String) grid.getAdapter().getItem(i);
				// These two items open dialogs, not activities, as the tests above show, so they
				// have no activity label to check.
				if (!title.equals("Balance Enquiry") && !title.equals("Downline List")) {
					grid.performItemClick(null, i, i);
					assertEquals(title, label(shadowOf(app).getNextStartedActivity()));
				}
			}
			for (int link : links) {
				View view = dashboard.findViewById(link);
				if (view != null) {
					view.performClick();
					assertEquals(((TextView) view).getText().toString(), label(shadowOf(app).getNextStartedActivity()));
				}
			}
		}
		// Outstanding opens a different screen depending on the user, OutstandingActivity for one
		// distributor and OutstandingDownlineActivity for the other; both starts are awaited.
		clickMenu(dashboard(DistributorScreenActivity.class, "9000000003"), "Outstanding");
		assertEquals(OutstandingActivity.class.getName(), waitForStart().getComponent().getClassName());
		clickMenu(dashboard(DistributorScreenActivity.class, "9000000001"), "Outstanding");
		assertEquals(OutstandingDownlineActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	@Test
	public void backOnEachScreenReturnsToTheDashboardOfTheUsersType() throws Exception {
		String[][] users = {{"9000000004", HomeScreenActivity.class.getName()}, {"9000000005", HomeScreenActivity.class.getName()},
				{"9000000006", FOSScreenActivity.class.getName()}, {"9000000001", DistributorScreenActivity.class.getName()}};
		int screens = 0;
		// Walks every activity in the manifest and checks only those that extend
		// MenuScreenActivity.
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			Class<?> type = Class.forName(info.name);
			if (MenuScreenActivity.class.isAssignableFrom(type)) {
				// Users rotate so each dashboard type is covered; e.g. the fifth menu screen gets
				// users[4 % 4], the first user again.
				String[] user = users[screens++ % users.length];
				loggedIn(user[0]);
				Activity menuScreen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
				// The content view's first child is cast to a TextView and must show the
				// activity's manifest label as its title.
				TextView label = (TextView) ((ViewGroup) menuScreen.findViewById(android.R.id.content)).getChildAt(0);
				assertEquals(info.loadLabel(app.getPackageManager()).toString(), label.getText().toString());
				menuScreen.onBackPressed();
				assertTrue(menuScreen.isFinishing());
				assertEquals(user[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			}
		}
		// Counts the menu screens found in the manifest, so adding or removing one means changing
		// the 36.
		assertEquals(36, screens);
	}

	@Test
	public void logoutTurnsRememberMeOffAndStaysOnTheLoginScreen() {
		for (Object[] entry : DASHBOARDS) {
			Activity dashboard = dashboard(entry[0], (String) entry[1]);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
			// Set to true first so the later false proves logout cleared it.
			prefs.edit().putBoolean("rememberme", true).commit();
			shadowOf(app).clearNextStartedActivities();
			click(screen(dashboard), R.id.textlogout);
			assertFalse(prefs.getBoolean("rememberme", true));
			assertTrue(dashboard.isFinishing());
			opened(LoginActivity.class);
			// Time is run on so any delayed start would be queued; none may be, so the login
			// screen does not log in again by itself.
			runFor(500);
			assertNull(shadowOf(app).getNextStartedActivity());
		}
	}

	@Test
	public void topicsOfTheUsersTypeAreSubscribedOnce() {
		// Five topics; each case starts with all of them subscribed so the check shows which ones
		// the dashboard drops. The FOS user keeps all five, the others keep Admin plus their own
		// type or Admin alone.
		String[] all = {"Admin", "MasterDistributor", "Distributor", "Dealer", "User"};
		Object[][] cases = {
				{HomeScreenActivity.class, "9000000004", "[Admin, Dealer]"},
				{HomeScreenActivity.class, "9000000005", "[Admin, User]"},
				{FOSScreenActivity.class, "9000000006", "[Admin, Dealer, Distributor, MasterDistributor, User]"},
				{DistributorScreenActivity.class, "9000000002", "[Admin, MasterDistributor]"},
				{DistributorScreenActivity.class, "9000000003", "[Admin, Distributor]"},
				{DistributorScreenActivity.class, "9000000001", "[Admin]"}};
		FirebaseMessaging messaging = FirebaseMessaging.getInstance();
		for (Object[] entry : cases) {
			for (String topic : all) {
				messaging.subscribeToTopic(topic);
			}
			dashboard(entry[0], (String) entry[1]);
			assertEquals(entry[2], messaging.subscribedTopics().toString());
			// subscribepref is set to "yes" once topics are handled.
			assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(app).getString("subscribepref", ""));

			for (String topic : all) {
				messaging.unsubscribeFromTopic(topic);
			}
			// After unsubscribing all and opening the same dashboard again, no topic returns, so
			// with the flag set the dashboard subscribes only once.
			Robolectric.buildActivity((Class<? extends Activity>) entry[0]).setup();
			assertEquals("[]", messaging.subscribedTopics().toString());
		}
	}

	@Test
	public void updateCheckOffersANewerStoreVersionOnly() {
		for (Object[] entry : DASHBOARDS) {
			dashboard(entry[0], (String) entry[1]);
			waitFor("the update dialog", () -> dialogTitled("Update New Version") != null);
			String message = text(dialogTitled("Update New Version"), R.id.textViewmsg1);
			// The message names the installed version 1.0 and the store's 1.1, so each dashboard
			// offers the update.
			assertTrue(message, message.contains("older version (1.0)") && message.contains("latest version (1.1)"));
		}
		// With equal versions no prompt may appear; the reset drops earlier dialogs so the null
		// check below sees only new ones.
		server.setStoreVersion("1.0");
		ShadowDialog.reset();
		for (Object[] entry : DASHBOARDS) {
			dashboard(entry[0], (String) entry[1]);
			// "no" in yesno is awaited as the sign the check has run, since a missing dialog alone
			// would pass before it ran.
			waitFor("the update check", () -> "no".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("yesno", "")));
			assertNull(dialogTitled("Update New Version"));
		}
	}
}
