/*
 * Wraps a Context's PackageManager for package lookups and for deciding whether the current binder
 * caller is an instant app.
 */
package app.pkginfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import features.FeatureFlags;

public final class PackageInfoHelper {
    public final Context context;

    public PackageInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * Arguments come as flags then name, the reverse of PackageManager's order. PackageManager
     * throws NameNotFoundException for an unknown package.
     */
    public final ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        // A caller with this process's own uid, which includes the case where no binder call is in
        // progress, is checked locally. Other callers are looked up only when
        // FeatureFlags.isEnabled(), and a uid with no package name counts as not instant.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        } else if (!FeatureFlags.isEnabled()) {
            return false;
        } else {
            String callingPackage = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callingPackage != null) {
                return this.context.getPackageManager().isInstantApp(callingPackage);
            }
            return false;
        }
    }
}
