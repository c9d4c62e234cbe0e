/*
 * Lazily creates one shared PackageInfoHelper under a lock on the static instance, so concurrent
 * first calls build it only once.
 */
package app.pkginfo;

import android.content.Context;

public final class PackageHelperProvider {
    public static final PackageHelperProvider instance = new PackageHelperProvider();
    public PackageInfoHelper helper = null;

    public static PackageInfoHelper getInstance(Context context) {
        PackageHelperProvider packageHelperProvider = instance;
        PackageInfoHelper result;
        synchronized (packageHelperProvider) {
            if (packageHelperProvider.helper == null) {
                // Prefers the application context. The first caller's context is kept and later
                // contexts are ignored.
                packageHelperProvider.helper = new PackageInfoHelper(context.getApplicationContext() == null ? context : context.getApplicationContext());
            }
            result = packageHelperProvider.helper;
        }
        return result;
    }
}
