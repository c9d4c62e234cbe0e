/*
 * Converts with the system display density, not a given context's; the product is rounded to the
 * nearest pixel and a negative result becomes 0.
 */
package sizing;

import android.content.res.Resources;

/**
 * Sizes given in density-independent units, turned into pixels of this screen.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** The size in pixels, never below zero: 93 gives 279 pixels at density 3. */
    public static int ensureSizeMinMultiplom(int size) {
        // Math.round of the float product rounds half up: 10 at density 1.5 gives 15, and -5 at
        // density 2 gives -10, which max turns into 0.
        return Math.max(0, Math.round(size * Resources.getSystem().getDisplayMetrics().density));
    }
}
