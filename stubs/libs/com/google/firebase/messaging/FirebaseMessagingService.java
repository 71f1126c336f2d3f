// Stand-in for Firebase messaging's service (see FirebaseMessaging in stubs/): the app's messaging
// service extends it to be told of a new push token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
