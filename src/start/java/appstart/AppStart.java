// The start: runs the app under Robolectric on this machine, with the stand-in operator server from
// stubs/ behind the JVM's proxy setting. It does the device's part (its id, launching the launcher
// activity, answering a permission request) and prints what the screen shows after each command.
package appstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import operatorserver.OperatorServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs as a JUnit test so that Robolectric provides the Android runtime; main drives it through
 * JUnitCore, and the single test method holds the whole interactive session.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Written to Settings.Secure.ANDROID_ID before the first activity starts, so any read of
	 * ANDROID_ID returns this value.
	 */
	static final String DEVICE_ID = "7f3a9c2e5b1d4f60";
	/**
	 * The extra in which the framework's permission request intent carries the requested names.
	 * show reads it, and answerPermission reads it and sends it back with the results.
	 */
	static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
	/**
	 * Printed once at start and again after any unknown command.
	 */
	static final String HELP = "commands: show | type <field> <text> | click <word or field> [n] | back"
			+ " | allow | deny | wait [seconds] | open | quit";

	public static void main(String[] args) throws Exception {
		// Port 0 lets the server pick a free port. The proxy properties then route the app's plain
		// http requests to it, whatever host they name.
		OperatorServer server = OperatorServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.out.println("Operator stand-in server on 127.0.0.1:" + server.port() + ", data stubs/server/operator-data.txt");
		// Returns only after quit or end of input. Failure traces are printed, and a failure sets
		// exit code 1.
		Result result = new JUnitCore().run(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private Application app;
	/**
	 * The activity on screen. launch destroys it and replaces it, so exactly one activity is ever
	 * live.
	 */
	private ActivityController<? extends Activity> current;
	/**
	 * The toast already printed, so each toast is printed once.
	 */
	private Toast toastShown;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		open();
		System.out.println(HELP);
		// Lets the launcher activity finish its startup work before the first prompt.
		settle(1.5);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// Splits off the first word only, so the rest keeps its inner spaces; 'type pin 12 34'
			// gives command 'type' and rest 'pin 12 34'.
			String[] words = line.trim().split("\\s+", 2);
			String rest = words.length > 1 ? words[1] : "";
			try {
				if (words[0].equals("quit")) {
					return;
				} else if (!command(words[0], rest)) {
					System.out.println(HELP);
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			// 'wait 3' lets three seconds pass; every other known command, including 'wait' alone,
			// lets 1.5 seconds pass.
			settle(words[0].equals("wait") && !rest.isEmpty() ? Double.parseDouble(rest) : 1.5);
		}
	}

	/**
	 * Returns false only for an unknown word, which makes run print HELP and skip settling.
	 */
	private boolean command(String command, String rest) {
		switch (command) {
			case "show":
				return true;
			case "open":
				open();
				return true;
			case "back":
				Dialog dialog = topDialog();
				// As a device's back key does, back first cancels the top dialog if it is
				// cancelable; otherwise the activity's own onBackPressed runs.
				if (dialog != null && shadowOf(dialog).isCancelable()) {
					dialog.cancel();
				} else {
					current.get().onBackPressed();
				}
				return true;
			case "allow":
			case "deny":
				answerPermission(command.equals("allow"));
				return true;
			case "type":
				String[] fieldAndText = rest.split("\\s+", 2);
				View field = find(fieldAndText[0]);
				((EditText) field).setText(fieldAndText.length > 1 ? fieldAndText[1] : "");
				return true;
			case "click":
				String word = rest;
				int n = 1;
				int space = rest.lastIndexOf(' ');
				// A trailing number picks the nth match: 'click OK 2' clicks the second OK. 'click
				// 5' has no space, so it looks for '5' itself; a label ending in a space and
				// digits is read as a count.
				if (space > 0 && rest.substring(space + 1).matches("\\d+")) {
					word = rest.substring(0, space);
					n = Integer.parseInt(rest.substring(space + 1));
				}
				click(word, n);
				return true;
			case "wait":
				return true;
			default:
				return false;
		}
	}

	/**
	 * Starts the app afresh from its launcher activity, as tapping its icon would.
	 */
	private void open() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launch(launch);
	}

	private void launch(Intent intent) {
		// Dismisses the old screen's dialogs so they are neither listed nor clickable on the new
		// one.
		for (Dialog dialog : dialogs()) {
			dialog.dismiss();
		}
		// Skipped when the old activity is already destroyed, so its lifecycle is not driven a
		// second time.
		if (current != null && !current.get().isDestroyed()) {
			current.pause().stop().destroy();
		}
		try {
			// Loads the class named by the intent's component and keeps the intent, so its extras
			// reach the new activity. setup creates, starts and resumes it and makes it visible.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	// runs the main thread for a while, its clock moving on with the time that passes, as the app's requests
	// finish and its delayed work falls due; follows the screens it opens, then shows the screen
	private void settle(double seconds) {
		// Each pass advances the looper clock by the real time elapsed since the last pass, about
		// 50 ms plus the work done. So work posted with a 2-second delay runs roughly 2 seconds
		// later, as on a device.
		long last = System.currentTimeMillis();
		long end = last + (long) (seconds * 1000);
		do {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			// A started activity with a component replaces the current one. An ACTION_VIEW intent
			// without a component, such as a link, is only printed. Any other intent is dropped.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				if (next.getComponent() != null) {
					launch(next);
				} else if (Intent.ACTION_VIEW.equals(next.getAction())) {
					System.out.println("[the app opens " + next.getDataString() + " outside the app]");
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		show();
	}

	private void show() {
		Activity activity = current.get();
		StringBuilder out = new StringBuilder();
		out.append("\n==== ").append(activity.getClass().getSimpleName()).append(": ").append(activity.getTitle()).append(" ====\n");
		// A finishing activity with no replacement is reported as closed rather than described.
		if (activity.isFinishing()) {
			out.append("(the app has closed; 'open' starts it again)\n");
		} else {
			describe(activity.findViewById(android.R.id.content), out, "");
			for (Dialog dialog : dialogs()) {
				out.append("---- dialog ----\n");
				describe(dialog.getWindow().getDecorView(), out, "");
			}
			// Peeking leaves the pending request in place, so allow or deny can still take it.
			IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
			if (request != null && request.intent.hasExtra(PERMISSION_NAMES)) {
				out.append("? the app asks for ").append(String.join(", ", request.intent.getStringArrayExtra(PERMISSION_NAMES)))
						.append(": allow / deny\n");
			}
		}
		Toast toast = ShadowToast.getLatestToast();
		// Compared by identity, so a new toast with the same text still prints.
		if (toast != null && toast != toastShown) {
			toastShown = toast;
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		System.out.println(out);
	}

	private void describe(View view, StringBuilder out, String indent) {
		// Invisible and gone views, and everything inside them, are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id get an empty name. Resource ids are positive, and View.NO_ID is -1.
		String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof WebView) {
			out.append(indent).append("web page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
		} else if (view instanceof ProgressBar) {
			out.append(indent).append("(working...)\n");
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				StringBuilder item = new StringBuilder();
				describe(list.getAdapter().getView(i, null, list), item, "");
				out.append(indent).append(list instanceof GridView ? "menu: " : "- ").append(item.toString().trim().replace("\n", " | ")).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out, indent);
			}
		} else if (view instanceof EditText) {
			EditText edit = (EditText) view;
			String text = edit.getText().toString();
			if (edit.getTransformationMethod() instanceof PasswordTransformationMethod) {
				// Password fields print one star per character, so 1234 shows as ****.
				text = text.replaceAll(".", "*");
			}
			out.append(indent).append('[').append(id).append("] ").append(edit.getHint()).append(": ").append(text).append('\n');
		} else if (view instanceof CheckBox) {
			out.append(indent).append(((CheckBox) view).isChecked() ? "[x] " : "[ ] ").append(((CheckBox) view).getText()).append('\n');
		} else if (view instanceof Button) {
			out.append(indent).append('(').append(((Button) view).getText()).append(")\n");
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				// '> ' marks text that the click command can match by its words.
				out.append(indent).append(view.hasOnClickListeners() ? "> " : "").append(text).append('\n');
			}
		} else if (view instanceof ImageView && (view.hasOnClickListeners() || view.getContentDescription() != null)) {
			CharSequence label = view.getContentDescription() != null ? view.getContentDescription() : id;
			out.append(indent).append('<').append(label)
					.append(((ImageView) view).getDrawable() == null ? " (no image yet)" : "").append(">\n");
		}
	}

	// the views a word names: a field's or control's id, its text, a link in a text, a menu item or a list row's button
	private void click(String word, int n) {
		// Matches are gathered from the top dialog down to the activity, so n counts in that order
		// and a match on the topmost window comes first.
		List<Runnable> matches = new ArrayList<Runnable>();
		for (View root : roots()) {
			collect(root, word, matches);
		}
		if (matches.size() < n) {
			// Too few matches for the requested n throws, and run prints the message.
			throw new IllegalArgumentException("nothing to click called '" + word + "'");
		}
		matches.get(n - 1).run();
	}

	private void collect(View view, String word, List<Runnable> matches) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (named(view, word)) {
			// Stored as actions, so nothing is clicked until the whole search is done and n has
			// picked one.
			matches.add(view::performClick);
		}
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) view).getText();
			for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
				// A link inside a text matches on its own visible words, ignoring case, and is
				// clicked with the holding view as argument.
				if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equalsIgnoreCase(word)) {
					matches.add(() -> span.onClick(view));
				}
			}
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				final int position = i;
				View item = list.getAdapter().getView(i, null, list);
				// A grid cell matches as a whole when anything in it is named by the word, and it
				// is clicked as an item click. Rows of other lists are searched inside; each row
				// is a fresh view from the adapter, so a button in it runs whatever listener the
				// adapter set.
				if (list instanceof GridView && find(item, word) != null) {
					matches.add(() -> list.performItemClick(item, position, position));
				} else {
					collect(item, word, matches);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), word, matches);
			}
		}
	}

	private boolean named(View view, String word) {
		// Id names must match exactly, including case; texts and descriptions ignore case.
		if (view.getId() > 0 && app.getResources().getResourceEntryName(view.getId()).equals(word)) {
			return true;
		}
		// Only clickable plain texts match by their text. EditText is excluded, so input fields
		// are found only by id.
		if (view instanceof TextView && !(view instanceof EditText) && view.hasOnClickListeners()) {
			return ((TextView) view).getText().toString().equalsIgnoreCase(word);
		}
		return view instanceof ImageView && view.hasOnClickListeners() && word.equalsIgnoreCase(String.valueOf(view.getContentDescription()));
	}

	/**
	 * Used by 'type': returns the first view named by id or showing that text, searching the
	 * topmost window first, and throws if none is found.
	 */
	private View find(String word) {
		for (View root : roots()) {
			View view = find(root, word);
			if (view != null) {
				return view;
			}
		}
		throw new IllegalArgumentException("no field called '" + word + "'");
	}

	private View find(View view, String word) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Unlike named, any TextView with that text matches here, clickable or not; collect relies
		// on this to test a grid cell by its label.
		if (view.getId() > 0 && app.getResources().getResourceEntryName(view.getId()).equals(word)
				|| view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(word)) {
			return view;
		}
		// Does not descend into lists; collect checks grid cells through their adapter views
		// instead.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// the dialogs on the screen, topmost first, then the activity
	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		List<Dialog> dialogs = dialogs();
		// Walks backwards from the last shown dialog, so the latest dialog is searched first.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			roots.add(dialogs.get(i).getWindow().getDecorView());
		}
		// android.R.id.content holds the activity's own layout, without the title bar.
		roots.add(current.get().findViewById(android.R.id.content));
		return roots;
	}

	private List<Dialog> dialogs() {
		List<Dialog> showing = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// getShownDialogs keeps dialogs even after they are dismissed, so only those still
			// showing are kept.
			if (dialog.isShowing()) {
				showing.add(dialog);
			}
		}
		return showing;
	}

	private Dialog topDialog() {
		List<Dialog> dialogs = dialogs();
		// The last shown dialog is taken to be the one on top.
		return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
	}

	// the device's answer to the permission request the app made last
	private void answerPermission(boolean allow) {
		Activity activity = current.get();
		// Unlike peek, get removes the request, so each request is answered only once.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		if (request == null) {
			throw new IllegalStateException("no permission is being asked for");
		}
		String[] permissions = request.intent.getStringArrayExtra(PERMISSION_NAMES);
		int[] results = new int[permissions.length];
		// The whole request gets one answer: allow grants every requested name, and deny refuses
		// them all.
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow) {
			// Granting in the shadow makes later checkSelfPermission calls return granted, so the
			// next check finds nothing missing.
			shadowOf(app).grantPermissions(permissions);
		}
		// Delivered as the result of the request intent; the framework turns it into a call to the
		// activity's onRequestPermissionsResult.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra(PERMISSION_NAMES, permissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}
}
