/*
 * Checks the running SDK level on each call: true from API 26 upward, false below.
 */
package features;

import android.os.Build;

/**
 * Whether the platform can tell instant apps apart (Android 8.0, API 26, and later).
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
