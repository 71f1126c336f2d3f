/*
 * Checks small shared helpers on a Robolectric login screen: the progress dialog is showing with a
 * double-bounce spinner, the device id equals the base class's DEVICE, the current date has a
 * yyyy-MM-dd HH:mm:ss shape, arrays join with commas, and the PIN field filters what is typed.
 */
package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppUtilsTest extends AppTest {

	@Test
	public void progressDialogShowsTheDoubleBounce() {
		Dialog dialog = AppUtils.showDialogProgressBarNew(Robolectric.buildActivity(LoginActivity.class).setup().get());
		assertTrue(dialog.isShowing());
		ProgressBar spinner = dialog.findViewById(R.id.spin_kit);
		assertTrue(spinner.getIndeterminateDrawable() instanceof DoubleBounce);
	}

	@Test
	public void deviceIdDateAndJoinedItems() {
		assertEquals(DEVICE, AppUtils.getDeviceId(app));
		assertTrue(AppUtils.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// Empty and null entries are dropped without stray commas, so a leading empty entry still
		// yields just "NEFT".
		assertEquals("IMPS,NEFT", AppUtils.arrayToString(new String[] {"IMPS", "", null, "NEFT"}));
		assertEquals("NEFT", AppUtils.arrayToString(new String[] {"", "NEFT"}));
	}

	@Test
	public void pinFieldTakesOnlyLettersAndDigits() {
		EditText pin = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.et_pw);
		pin.setText("12ab");
		assertEquals("12ab", pin.getText().toString());
		// One disallowed character rejects the whole text, so "12#4" leaves the field empty rather
		// than "124".
		pin.setText("12#4");
		assertEquals("", pin.getText().toString());
	}
}
