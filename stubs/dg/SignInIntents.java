// Stand-in for play-services-auth's builder of the Google sign-in screen's intent (sign-in is a
// service that cannot be had here): the intent asks for the sign-in action of this app and
// carries the requested server client id; no screen of this build answers it.
package dg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInIntents {
    /** Logs which kind of sign-in intent is built. */
    public static final Logger logger = new Logger("SignInIntents");

    private SignInIntents() {
    }

    public static Intent createIntent(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("serverClientId", options.x);
        return intent;
    }

    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format(message, args));
            }
        }
    }
}
