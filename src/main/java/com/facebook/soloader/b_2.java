/*
 * Serves native libraries from the application's native library directory by handing loading and
 * preparation to a d_2 built for that directory and the flags. c() rereads the directory through a
 * fresh package context. When the directory has moved, c() rebuilds the delegate with bit 0 of the
 * flags set and keeps the new context.
 */
package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class b_2 extends p_2 {
    public Context a;
    public int b;
    public d_2 c;

    public b_2(Context context, int flags) {
        this.a = context.getApplicationContext();
        if (this.a == null) {
            Log.w("SoLoader", "context.getApplicationContext returned null, holding reference to original context.ApplicationSoSource fallbacks to: " + context.getApplicationInfo().nativeLibraryDir);
            // Falls back to the passed context when no application context is available, and keeps
            // a reference to it.
            this.a = context;
        }
        this.b = flags;
        this.c = new d_2(new File(this.a.getApplicationInfo().nativeLibraryDir), this.b);
    }

    @Override
    public final int a(String str, int i, StrictMode.ThreadPolicy threadPolicy) throws IOException {
        return this.c.a(str, i, threadPolicy);
    }

    @Override
    public final void b(int i) throws IOException {
        this.c.b(i);
    }

    // Returns true when the native library directory has changed
    public final boolean c() throws IOException {
        File file;
        Context packageContext;
        File previousDir = this.c.a;
        try {
            Context context = this.a;
            packageContext = context.createPackageContext(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package becomes an unchecked exception instead of an IOException.
            throw new RuntimeException(e);
        }
        file = new File(packageContext.getApplicationInfo().nativeLibraryDir);
        // File.equals compares abstract paths, so a differently spelled path to the same directory
        // counts as a change.
        if (previousDir.equals(file)) {
            return false;
        }
        Log.d("SoLoader", "Native library directory updated from " + previousDir + " to " + file);
        // The OR keeps the other flag bits: flags 0 become 1, and flags 1 stay 1.
        this.b = this.b | 1;
        this.c = new d_2(file, this.b);
        this.a = packageContext;
        return true;
    }

    @Override
    public final String toString() {
        return this.c.toString();
    }
}
