/*
 * Reports whether the app runs in instant-app mode: PackageManager.isInstantApp is called only
 * when FeatureFlags.isEnabled returns true, and false is returned otherwise.
 */
package app.pkginfo;

import android.content.Context;

import features.FeatureFlags;

/**
 * Whether this app runs as an instant app. Before Android 8.0 there are none.
 */
public final class InstantAppChecker {

    private InstantAppChecker() {
    }

    public static boolean isInstantApp(Context context) {
        return FeatureFlags.isEnabled() && context.getPackageManager().isInstantApp();
    }
}
