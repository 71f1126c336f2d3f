/*
 * Maps each supported permission to its Android permission name, which toString returns for checks
 * and requests.
 */
package com.drasano.mobonline;

import android.Manifest;

public enum PermissionEnum {
	READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

	private final String permission;

	PermissionEnum(String permission) {
		this.permission = permission;
	}

	@Override
	public String toString() {
		return permission;
	}
}
