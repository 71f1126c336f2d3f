package com.drasano.mobonline;

import java.util.ArrayList;

// told of every permission of a request once the user has answered it
public interface FullCallback {
	void result(ArrayList<PermissionEnum> permissionsGranted,
				ArrayList<PermissionEnum> permissionsDenied,
				ArrayList<PermissionEnum> permissionsDeniedForever,
				ArrayList<PermissionEnum> permissionsAsked);
}
