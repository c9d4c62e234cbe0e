/*
 * Routes every log call to Android's Log under one fixed tag, through private writers: d and i
 * drop the message unless debugEnabled is set, while warn, e and logException always write. The
 * public methods are aliases over these writers, and the two-argument forms first join their parts
 * with buildMessage. managerName and avatarUrl are shared static state that the logging code here
 * never reads.
 */
package logging;

import android.util.Log;

/**
 * The app's log: messages go to logcat under one tag, the debug and info ones only while
 * debugEnabled is set (the application sets it outside production). The two-argument forms join a
 * prefix or tag and a value. Callers use several names for the same levels.
 */
public final class Logger2 {

    private static final String TAG = "APP_TAG";

    /**
     * Off by default, since a static boolean starts false, so debug and info calls log nothing
     * until it is set.
     */
    public static boolean debugEnabled;

    /** Manager name and avatar URL read from a login page, kept here between the two steps. */
    public static String managerName = "";
    public static String avatarUrl = "";

    private Logger2() {
    }

    /** The two parts joined, as logged by the two-argument forms. */
    public static String buildMessage(String prefix, String value) {
        // String concatenation turns a null part into "null", so ("id", null) gives "id null".
        return prefix + " " + value;
    }

    private static void d(String message) {
        if (debugEnabled) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // Log.
            Log.d(TAG, String.valueOf(message));
        }
    }

    private static void i(String message) {
        if (debugEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    private static void e(String message) {
        // Errors ignore debugEnabled, so they reach logcat in every build.
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Same as debug and print: debug level, gated by debugEnabled.
     */
    public static void log(String message) {
        d(message);
    }

    public static void log(String prefix, String value) {
        d(buildMessage(prefix, value));
    }

    public static void debug(String message) {
        d(message);
    }

    public static void debug(String prefix, String value) {
        d(buildMessage(prefix, value));
    }

    public static void info(String message) {
        i(message);
    }

    public static void info(String prefix, String value) {
        i(buildMessage(prefix, value));
    }

    public static void print(String message) {
        d(message);
    }

    public static void trace(String message) {
        d(message);
    }

    public static void logEvent(String message) {
        i(message);
    }

    public static void logMessage(String message) {
        i(message);
    }

    public static void logInfo(String message) {
        i(message);
    }

    public static void logValue(String prefix, String value) {
        d(buildMessage(prefix, value));
    }

    public static void logTagged(String tag, String message) {
        d(buildMessage(tag, message));
    }

    public static void logWithTag(String tag, String message) {
        d(buildMessage(tag, message));
    }

    public static void logDebug(String tag, String message) {
        d(buildMessage(tag, message));
    }

    public static void debugWithTag(String tag, String message) {
        d(buildMessage(tag, message));
    }

    public static void logJoined(String prefix, String value) {
        d(buildMessage(prefix, value));
    }

    public static void logWithValue(String prefix, String value) {
        d(buildMessage(prefix, value));
    }

    public static void infoWithValue(String prefix, String value) {
        i(buildMessage(prefix, value));
    }

    public static void warn(String prefix, String value) {
        // Warnings, like errors, are written whatever debugEnabled says.
        Log.w(TAG, buildMessage(prefix, value));
    }

    public static void error(String message) {
        e(message);
    }

    public static void logError(String message) {
        e(message);
    }

    public static void logException(Throwable throwable) {
        // Logs the throwable's toString as the message, with its stack trace after it.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
