/*
 * Static utilities with no state.
 */
package pg;

import android.content.Context;
import android.os.Looper;

/**
 * Merged static helpers: a dp to pixel conversion and a main-thread check.
 */
public final class a_2 {
    private a_2() {
    }

    /** Converts dp to whole pixels for the context's screen density. */
    public static int O(Context context, int dp) {
        // Math.round rounds halves up, so 3 dp at density 1.5 is 4.5 and becomes 5 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Throws unless it runs on the main thread. */
    public static void t() {
        // Threads without a Looper get null from myLooper, so they fail this check too.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
