// Stand-in for firebase-messaging's FirebaseMessagingService (push is a service that cannot be
// had here): a plain Service whose callbacks the app overrides; nothing delivers to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called with a message received from the push service. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
