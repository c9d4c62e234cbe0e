// Stand-in for firebase-messaging's FirebaseMessagingService (push is a service that cannot be
// had here): a plain Service whose callbacks the app overrides. Whoever plays the push service
// starts it with the intents the library hands on: a new token (NEW_TOKEN, extra "token"), kept
// as the messaging's token, or a message (RECEIVE, its data as string extras).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            FirebaseMessaging.getInstance(null).token = token;
            onNewToken(token);
        } else if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Every extra becomes data; the library leaves out its own keys, such as from,
                    // collapse_key and those starting with google. or gcm.
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called with a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called with a message received from the push service. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
