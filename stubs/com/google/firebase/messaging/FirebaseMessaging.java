// Stand-in for firebase-messaging's FirebaseMessaging (push is a service that cannot be had here):
// the entry point that hands out the push registration token. Member names are the ones the
// app's inlined token fetch uses. There is no push service: the token is the one last handed to
// the messaging service (FirebaseMessagingService, NEW_TOKEN), none before.
package com.google.firebase.messaging;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The legacy instance-id source of tokens; there is none. */
    public final FirebaseInstanceIdInternal b = null;
    /** Runs token fetches off the main thread. */
    public final Executor h = Executors.newSingleThreadExecutor();
    /** The registration token last issued, or null. */
    volatile String token;

    /** The messaging of the given Firebase app; there is one for the process. */
    public static synchronized FirebaseMessaging getInstance(Object app) {
        // The app argument is ignored; the library keeps one instance per Firebase app.
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Fetches the registration token, blocking; before one is issued it fails. */
    public String a() throws IOException {
        // Nothing is fetched; the library asks the push service for a token.
        if (token == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return token;
    }
}
