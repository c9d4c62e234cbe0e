/*
 * Static colour helpers that forward to Android's Color and androidx's ColorUtils, plus a
 * per-thread double array used as scratch space.
 */
package graphics;

import android.graphics.Color;

/**
 * Colour helpers: parsing colour strings, and androidx's ColorUtils for alpha and compositing,
 * with the per-thread scratch array that luminance calculations reuse.
 */
public final class ColorUtils {
    /**
     * Each thread gets its own array, so concurrent calculations never share one; the array is
     * null on a thread until something sets it.
     */
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    /** "#rrggbb" or "#aarrggbb" to a colour int; throws IllegalArgumentException otherwise. */
    public static int parse(String color) {
        return Color.parseColor(color);
    }

    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int compositeColors(int foreground, int background) {
        // The foreground is drawn over the background according to the foreground's alpha.
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
