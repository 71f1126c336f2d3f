/*
 * Asks the user for the configured permissions that are not yet granted, and reports the outcome
 * to a FullCallback as four lists: granted, denied, denied forever, and asked. A caller builds it
 * with with() and the chained setters, then calls ask(); if nothing is missing, the callback fires
 * at once. Otherwise the manager waits in the static current field until the activity passes its
 * permission result to handleResult. handleResult sorts the answers and, when askagain is set,
 * first offers a retry through AskagainCallback.
 */
package com.drasano.mobonline;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

// asks for runtime permissions; the activity hands the answers on through handleResult
public class PermissionManager {
	private static final int REQUEST_CODE = 42;
	/**
	 * Holds the one request awaiting an answer. A second ask before the first is answered replaces
	 * it, so only the later request is matched.
	 */
	private static PermissionManager current;

	private final Activity activity;
	private ArrayList<PermissionEnum> permissions = new ArrayList<PermissionEnum>();
	private boolean askagain;
	private AskagainCallback askagainCallback;
	private FullCallback fullCallback;

	private PermissionManager(Activity activity) {
		this.activity = activity;
	}

	public static PermissionManager with(Activity activity) {
		return new PermissionManager(activity);
	}

	public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
		this.permissions = permissions;
		return this;
	}

	public PermissionManager askagain(boolean askagain) {
		this.askagain = askagain;
		return this;
	}

	public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
		this.askagainCallback = askagainCallback;
		return this;
	}

	public PermissionManager callback(FullCallback fullCallback) {
		this.fullCallback = fullCallback;
		return this;
	}

	public void ask() {
		ArrayList<String> missing = new ArrayList<String>();
		for (PermissionEnum permission : permissions) {
			if (!PermissionUtils.isGranted(activity, permission)) {
				missing.add(permission.toString());
			}
		}
		// Nothing to request: every configured permission is reported as granted, and asked stays
		// empty because no dialog was shown.
		if (missing.isEmpty()) {
			if (fullCallback != null) {
				fullCallback.result(new ArrayList<PermissionEnum>(permissions), new ArrayList<PermissionEnum>(),
						new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>());
			}
			return;
		}
		current = this;
		// Only the missing names are requested. The answer arrives in the activity, which has to
		// forward it to handleResult with the same request code.
		activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
	}

	public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
		final PermissionManager manager = current;
		if (requestCode != REQUEST_CODE || manager == null) {
			return;
		}
		// Cleared first, so a repeated answer with the same code reaches this manager only once; a
		// retry sets it again through ask().
		current = null;
		ArrayList<PermissionEnum> granted = new ArrayList<PermissionEnum>();
		ArrayList<PermissionEnum> denied = new ArrayList<PermissionEnum>();
		ArrayList<PermissionEnum> deniedForever = new ArrayList<PermissionEnum>();
		ArrayList<PermissionEnum> asked = new ArrayList<PermissionEnum>();
		// Pairs names with results by index and matches them against the manager's own list, so
		// names not configured here are ignored.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			for (PermissionEnum permission : manager.permissions) {
				if (permission.toString().equals(permissions[i])) {
					asked.add(permission);
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						granted.add(permission);
					} else {
						denied.add(permission);
						// When no rationale is to be shown, a denial also counts as denied
						// forever, and it stays in denied as well.
						if (!manager.activity.shouldShowRequestPermissionRationale(permissions[i])) {
							deniedForever.add(permission);
						}
					}
				}
			}
		}
		if (manager.askagain && manager.askagainCallback != null && !denied.isEmpty()) {
			manager.askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
				@Override
				public void result(boolean askAgain) {
					if (askAgain) {
						// Accepting retries ask(), which requests only what is still missing;
						// declining sends the lists built here to the full callback.
						manager.ask();
					} else if (manager.fullCallback != null) {
						manager.fullCallback.result(granted, denied, deniedForever, asked);
					}
				}
			});
		} else if (manager.fullCallback != null) {
			manager.fullCallback.result(granted, denied, deniedForever, asked);
		}
	}
}
