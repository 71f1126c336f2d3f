/*
 * Tells whether the context already holds a permission, comparing checkSelfPermission with
 * PERMISSION_GRANTED.
 */
package com.drasano.mobonline;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

	public static boolean isGranted(Context context, PermissionEnum permission) {
		return context.checkSelfPermission(permission.toString()) == PackageManager.PERMISSION_GRANTED;
	}
}
