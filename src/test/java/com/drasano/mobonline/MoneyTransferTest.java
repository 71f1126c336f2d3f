/*
 * Tests the money-transfer screen under Robolectric for IMPS, NEFT and MMID transfers against the
 * test server. Field ids and sample values sit in parallel arrays filled in order; the server's
 * answer is read from the Info dialog and split on LINE into its fields. Tests cover the local
 * field checks, server refusals, an unreachable server, cancel and back navigation, and that each
 * balance drops by the 500 sent.
 */
package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoneyTransferTest extends AppTest {
	/**
	 * Parallel to BANK_TRANSFER: value i goes into field i, and the remark stays empty because it
	 * has no check.
	 */
	private static final int[] BANK_FORM = {R.id.mtedtsendermob, R.id.mtedtaccname, R.id.mtedtaccno, R.id.mtedtifsc,
			R.id.mtedtreceivermob, R.id.mtedtamnt, R.id.mtedtremark};
	private static final String[] BANK_TRANSFER = {"9876543210", "Ravi Das", "1234567890", "SBIN0000001", "9876543211", "500", ""};
	private static final int[] MMID_FORM = {R.id.mmmidedtsendermob, R.id.mmidedtaccname, R.id.mmidedtaccno,
			R.id.mmidedtreceivermob, R.id.mmidedtamnt, R.id.mmidedtremark};
	private static final String[] MMID_TRANSFER = {"9876543210", "Ravi Das", "9012345", "9876543211", "500", "rent due"};
	/**
	 * Separates the fields of the server's answer; after splitting, index 2 is the type, 3 the
	 * beneficiary and 5 the balance.
	 */
	private static final String LINE = "\n------------------------\n";

	private View transferScreen(String mobile) {
		loggedIn(mobile);
		return screen(Robolectric.buildActivity(MoneyTransferActivity.class).setup().get());
	}

	private static void fill(View screen, int[] form, String[] values) {
		for (int i = 0; i < form.length; i++) {
			type(screen, form[i], values[i]);
		}
	}

	/**
	 * Presses OK after reading the message, so the next request's dialog is a new one.
	 */
	private static String answer() {
		waitFor("the server's answer", () -> dialogTitled("Info") != null);
		String answer = text(dialogTitled("Info"), R.id.textViewmsg1);
		click(dialogTitled("Info"), R.id.BTN_OK1);
		return answer;
	}

	// each check refuses the form, in order, until the field it checks is filled
	private static void assertChecks(View screen, int[] form, String[] values, int proceed, String[] toasts) {
		// Begins from an all-null array so no field keeps a value from earlier.
		fill(screen, form, new String[form.length]);
		// toasts may be shorter than form, so trailing fields such as the remark are never
		// checked; filling the checked field after each refusal moves the refusal on to the next
		// field.
		for (int i = 0; i < toasts.length; i++) {
			click(screen, proceed);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			type(screen, form[i], values[i]);
		}
		// No click follows the last fill, so a missing Info dialog means none of the refused
		// clicks sent a request.
		runFor(200);
		assertNull(dialogTitled("Info"));
	}

	@Test
	public void impsTransferLowersTheBalanceTheDashboardShows() {
		View screen = transferScreen("9000000004");
		assertEquals("IMPS", text(screen, R.id.textmoneytitle));
		fill(screen, BANK_FORM, BANK_TRANSFER);
		click(screen, R.id.mtbtnproceed);
		// This dealer starts at 25000.00, so after 500 both the answer and then the dashboard show
		// 24500.00.
		assertEquals("Transaction successful" + LINE + "Txn Id: MT100001" + LINE + "Type: IMPS" + LINE
				+ "Beneficiary: Ravi Das (1234567890)" + LINE + "Amount: Rs. 500.00" + LINE + "Balance: Rs. 24500.00", answer());

		click(screen, R.id.imageViewback);
		View home = screen(opened(HomeScreenActivity.class));
		waitFor("the new balance", () -> text(home, R.id.balancetext).equals("₹ 24500.00"));
	}

	@Test
	public void neftTransferIsSentAsNeft() {
		View screen = transferScreen("9000000003");
		// The NEFT tab keeps the bank form but changes the type sent.
		click(screen, R.id.imageneft);
		assertEquals("NEFT", text(screen, R.id.textmoneytitle));
		fill(screen, BANK_FORM, BANK_TRANSFER);
		click(screen, R.id.mtbtnproceed);
		String answer = answer();
		assertEquals("Type: NEFT", answer.split(LINE)[2]);
		// This distributor starts at 60000.00, and 60000.00 - 500 = 59500.00.
		assertEquals("Balance: Rs. 59500.00", answer.split(LINE)[5]);
	}

	@Test
	public void mmidTransferHasItsOwnFormAndChecks() {
		View screen = transferScreen("9000000006");
		click(screen, R.id.imagemmid);
		assertEquals("IMPS-MMID", text(screen, R.id.textmoneytitle));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linlaymmid).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linlayneftimps).getVisibility());
		// The MMID form has no IFSC field, so it has five checks against the bank form's six.
		assertChecks(screen, MMID_FORM, MMID_TRANSFER, R.id.mmidbtnproceed, new String[] {"Invalid Sender Mobile No",
				"Invalid Account Name", "Invalid MMID", "Invalid Receiver Mobile No", "Invalid Amount"});
		click(screen, R.id.mmidbtnproceed);
		String answer = answer();
		assertEquals("Type: IMPS-MMID", answer.split(LINE)[2]);
		// The MMID takes the account number's place in the beneficiary line; 10000.00 - 500 leaves
		// 9500.00.
		assertEquals("Beneficiary: Ravi Das (9012345)", answer.split(LINE)[3]);
		assertEquals("Balance: Rs. 9500.00", answer.split(LINE)[5]);

		// Switching back to IMPS brings back the bank form.
		click(screen, R.id.imageimps);
		assertEquals("IMPS", text(screen, R.id.textmoneytitle));
		assertEquals(View.GONE, screen.findViewById(R.id.linlaymmid).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linlayneftimps).getVisibility());
	}

	@Test
	public void bankFormsCheckEachFieldBeforeSending() {
		View screen = transferScreen("9000000004");
		String[] toasts = {"Invalid Sender Mobile No", "Invalid Account Name", "Invalid Account Number",
				"Invalid IFSC Code", "Invalid Receiver Mobile No", "Invalid Amount"};
		assertChecks(screen, BANK_FORM, BANK_TRANSFER, R.id.mtbtnproceed, toasts);
		click(screen, R.id.imageneft);
		assertChecks(screen, BANK_FORM, BANK_TRANSFER, R.id.mtbtnproceed, toasts);
		// Nine digits is too short a sender mobile even with every other field filled.
		type(screen, R.id.mtedtsendermob, "987654321");
		click(screen, R.id.mtbtnproceed);
		assertEquals("Invalid Sender Mobile No", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverRefusesWrongPinBadAmountAndLowBalance() {
		View screen = transferScreen("9000000005");
		// Each row is the amount typed and the server's reply; this user holds 5000.00, so 5000.01
		// exceeds it by one paisa.
		String[][] refusals = {{"500", "Invalid PIN."}, {"0", "Invalid amount."},
				{"5000.01", "Insufficient balance. Available balance Rs. 5000.00"}};
		for (String[] refusal : refusals) {
			PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString("pin", refusal[1].equals("Invalid PIN.") ? "0000" : "5555").commit();
			// A new activity per case starts from a fresh form.
			screen = screen(Robolectric.buildActivity(MoneyTransferActivity.class).setup().get());
			fill(screen, BANK_FORM, BANK_TRANSFER);
			type(screen, R.id.mtedtamnt, refusal[0]);
			click(screen, R.id.mtbtnproceed);
			assertEquals(refusal[1], answer());
		}
	}

	@Test
	public void transferThatCannotReachTheServerSaysSo() throws Exception {
		View screen = transferScreen("9000000004");
		fill(screen, BANK_FORM, BANK_TRANSFER);
		int closedPort;
		// Binding port 0 picks a free port, which is closed again at once so nothing listens
		// there.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// Requests go through the HTTP proxy port, so pointing it at the closed port makes the
		// transfer fail to connect.
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		try {
			click(screen, R.id.mtbtnproceed);
			assertEquals("Error in sending request.", answer());
		} finally {
			// Restored to the test server's port in finally so later tests reach it even when this
			// one fails.
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	@Test
	public void cancelClearsTheForm() {
		View screen = transferScreen("9000000004");
		fill(screen, BANK_FORM, BANK_TRANSFER);
		// Cancel empties every bank field, and the MMID cancel below does the same for its form.
		click(screen, R.id.mtbtncancel);
		for (int field : BANK_FORM) {
			assertEquals("", text(screen, field));
		}
		click(screen, R.id.imagemmid);
		fill(screen, MMID_FORM, MMID_TRANSFER);
		click(screen, R.id.mmidbtncancel);
		for (int field : MMID_FORM) {
			assertEquals("", text(screen, field));
		}
	}

	@Test
	public void backReturnsToTheDashboardOfTheUsersType() {
		Object[][] users = {{"9000000005", HomeScreenActivity.class}, {"9000000006", FOSScreenActivity.class},
				{"9000000002", DistributorScreenActivity.class}};
		for (Object[] user : users) {
			loggedIn((String) user[0]);
			MoneyTransferActivity transfer = Robolectric.buildActivity(MoneyTransferActivity.class).setup().get();
			// Both the system back and the back image start the dashboard of the user's type.
			transfer.onBackPressed();
			assertEquals(((Class<?>) user[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			click(screen(transfer), R.id.imageViewback);
			assertEquals(((Class<?>) user[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
