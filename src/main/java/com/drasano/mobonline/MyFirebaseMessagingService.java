/*
 * Stores each new messaging token in the static refreshedToken, replacing the previous one.
 */
package com.drasano.mobonline;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	public static String refreshedToken;

	@Override
	public void onNewToken(String token) {
		refreshedToken = token;
	}
}
