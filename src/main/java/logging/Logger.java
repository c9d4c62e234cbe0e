/*
 * Forwards log calls to Logger2 so they follow its debug switch, except error, which goes straight
 * to logcat under the same tag.
 */
package logging;

import android.util.Log;

/**
 * Second logging entry point of the app, used by the database, the charts and the animation
 * pieces; it writes through Logger2, so the same debug switch applies.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Logger2.log(message);
    }

    public static void debug(String message) {
        Logger2.debug(message);
    }

    public static void logWithValue(String prefix, String value) {
        Logger2.logValue(prefix, value);
    }

    public static void warning(String message) {
        // The empty value still adds the joining space, so warning("x") logs "x " at warn level,
        // whatever the switch.
        Logger2.warn(message, "");
    }

    public static void error(String message, Throwable throwable) {
        Log.e("APP_TAG", message, throwable);
    }

    public static void logException(Throwable throwable) {
        Logger2.logException(throwable);
    }
}
