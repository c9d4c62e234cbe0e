/*
 * Builds a byte fingerprint from the canonical path and modification time of the h file, the app
 * version code and, when bit 0 of j is set, the native library directory. h() writes these into a
 * pooled Parcel and returns its marshalled bytes. l() returns an inner a_3 that captures the
 * native library directory and the same flags.
 */
package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;

import java.io.File;
import java.io.IOException;

public final class a_2 extends j_2 {
    public final int j;

    public a_2(Context context, File canonicalFile, String str) {
        super(context, str, canonicalFile);
        // j is fixed to 1 here, so bit 0 is set and h() always takes the native-library branches.
        this.j = 1;
    }

    @Override
    public final byte[] h() throws IOException {
        Context context = this.d;
        File canonicalFile = this.h.getCanonicalFile();
        // Parcel data is positional, so reordering these writes changes the bytes produced for the
        // same inputs.
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeByte((byte) 2);
            obtain.writeString(canonicalFile.getPath());
            obtain.writeLong(canonicalFile.lastModified());
            PackageManager packageManager = context.getPackageManager();
            // Stays 0 when there is no PackageManager or the lookup throws, so the fingerprint is
            // still built.
            int versionCode = 0;
            if (packageManager != null) {
                try {
                    versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // the version code stays 0
                } catch (RuntimeException e) {
                    // the version code stays 0
                }
            }
            obtain.writeInt(versionCode);
            // Flag 1: also record the native library directory
            if ((this.j & 1) == 0) {
                obtain.writeByte((byte) 0);
                return obtain.marshall();
            } else if (context.getApplicationInfo().nativeLibraryDir == null) {
                obtain.writeByte((byte) 1);
                return obtain.marshall();
            } else {
                File canonicalFile2 = new File(context.getApplicationInfo().nativeLibraryDir).getCanonicalFile();
                if (!canonicalFile2.exists()) {
                    obtain.writeByte((byte) 1);
                    return obtain.marshall();
                }
                obtain.writeByte((byte) 2);
                obtain.writeString(canonicalFile2.getPath());
                obtain.writeLong(canonicalFile2.lastModified());
                return obtain.marshall();
            }
        } finally {
            // The return expression has already produced its byte array before this recycle runs.
            obtain.recycle();
        }
    }

    public final class a_3 extends j_2.b_2 {
        /**
         * Field initializers run after super(source) returns, so v and w take the outer context's
         * directory and flags at that point.
         */
        public final File v = new File(a_2.this.d.getApplicationInfo().nativeLibraryDir);
        public final int w = a_2.this.j;

        public a_3(j_2 source) throws IOException {
            super(source);
        }
    }

    @Override
    public final r_2.f_2 l() throws IOException {
        return new a_3(this);
    }
}
