/*
 * Static helpers used by screens. Hiding the keyboard goes through the InputMethodManager of a
 * view's context and that view's window token; the activity overloads find the focused view or
 * also clear focus. Times and dates follow the device settings through Android's DateFormat. The
 * scoring methods turn correctness, response time and option count into points.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import locales.WorldLocale;

/**
 * Small helpers shared by the screens: the soft keyboard, dates and times as shown in lists,
 * question scoring, state checks and hashing.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard that view holds. */
    public static void hideKeyboard(InputMethodManager manager, View view) {
        // A null manager or view is ignored, so callers need not check for null.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the view that has the focus in this activity, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // With no focused view, getCurrentFocus gives null, which the single-view overload
            // ignores.
            hideKeyboard(activity.getCurrentFocus());
        }
    }

    /** Hides the keyboard that view holds, and takes the focus from it. */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        hideKeyboard(getInputMethodManager(activity), view);
        view.clearFocus();
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            hideKeyboard(getInputMethodManager(view.getContext()), view);
        }
    }

    /** The view that has the focus in the activity behind context, or null. */
    public static View findFocus(Context context) {
        Activity activity = findActivity(context);
        return activity != null ? activity.getCurrentFocus() : null;
    }

    /** The activity that context is or wraps, or null. */
    public static Activity findActivity(Context context) {
        // Walks the wrapper chain through getBaseContext; a chain that reaches a base context
        // which is not a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The time of day in the device's 12 or 24 hour format, e.g. "14:05". */
    public static String formatTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /** The date in the device's short format, e.g. "12/03/2024". */
    public static String formatDate(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }

    /** Seconds as minutes and seconds, e.g. 75 gives "01:15". */
    public static String formatDuration(long seconds) {
        // Minutes are not capped at 59, so 3700 gives "61:40".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Compares year and day of year in the default time zone; context is not used. If either date
     * is null, the result is false.
     */
    public static boolean isSameDay(Context context, Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The language code at position index of a world's list of languages. */
    public static WorldLocale createWorldLocale(int index, String code) {
        return new WorldLocale(index, code);
    }

    /** Throws IllegalStateException with message when the state does not hold. */
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** The SHA-256 digest of text, as lower-case hex. */
    public static String hash(String text) {
        try {
            // The 32 digest bytes give 64 hex characters; masking with 0xff keeps each byte in the
            // range 0 to 255.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Points of an answer outside assessments: nothing for a wrong one; for a right one the
     * question's points (weighted by the number of options, four being the norm), less the share
     * of the time limit (seconds) that the answer took (milliseconds), but never below a tenth.
     * Without a time limit the whole points are given.
     */
    public static int calculateScore(int timeLimit, Long responseTime, int optionCount, boolean correct, int questionPoints) {
        if (!correct) {
            return 0;
        }
        // The product questionPoints * options is an int, which is then divided as a double. For
        // example, 100 points with 2 options give 50, and an optionCount of 0 or 1 counts as 1,
        // giving 25.
        double points = questionPoints * Math.max(1, optionCount) / 4.0;
        if (timeLimit > 0 && responseTime != null) {
            // Response time is in milliseconds and the limit in seconds. For example, a 20 s limit
            // and 5000 ms leave 0.75, so 100 points become 75; 19500 ms leaves 0.025, which the
            // 0.1 floor raises to 10.
            double left = 1.0 - responseTime / (timeLimit * 1000.0);
            points *= Math.max(0.1, Math.min(1.0, left));
        }
        // Math.round rounds halves up, so 37.5 gives 38.
        return (int) Math.round(points);
    }

    /**
     * Points of an assessment answer, out of 10: answer type 1 (right) 10; 2 (partly right) 5
     * with three or more options; 3 (nearly right) 7.5 with four options; anything else 0.
     */
    public static float calculateAssessmentPoints(int optionCount, int answerType) {
        if (answerType == 1) {
            return 10f;
        }
        // For example, type 2 with only 2 options gets 0, and type 3 with 3 options also gets 0.
        if (answerType == 2 && optionCount > 2) {
            return 5f;
        }
        if (answerType == 3 && optionCount == 4) {
            return 7.5f;
        }
        return 0f;
    }
}
