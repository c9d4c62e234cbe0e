/*
 * Runnable that makes one blocking call on FirebaseMessaging and completes the ResponseSource with
 * either its result or its exception.
 */
package callbacks;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.ResponseSource;

/**
 * Fetches the push registration token off the main thread and hands the token, or the failure,
 * to the source.
 */
public final class TokenFetchRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final int kind;
    public final ResponseSource<String> source;

    public TokenFetchRunnable(FirebaseMessaging messaging, int kind, ResponseSource<String> source) {
        this.messaging = messaging;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            // Any Exception from the call goes to setException instead of escaping run, so the
            // thread running this task never sees it.
            source.setResult(messaging.a());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
