/*
 * Small static helpers for the cache code: a main-thread check, a bitmap's byte size, a copy from
 * set to list, a sign test and hex encoding. scratch is the only mutable shared state.
 */
package app.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

public final class Util {
    /**
     * Index 0 to 15 gives the matching lowercase hex digit.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Shared output buffer for bytesToHex, guarded by locking on it. It holds hex for 32 bytes.
     */
    public static final char[] scratch = new char[64];

    public static void checkMainThread() {
        // A thread without a looper gets null here and also throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    @TargetApi(value=19)
    public static int getBitmapAllocationSize(Bitmap bitmap) {
        try {
            // getAllocationByteCount needs API 19, as the annotation records. It can exceed height
            // times row bytes when a bitmap reuses a larger buffer.
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException npe) {
            // Falls back to rows times bytes per row when the allocation size call throws.
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static ArrayList toList(Set set) {
        // Presized to the set so the copy never has to grow. Element order follows the set's
        // iterator.
        ArrayList arrayList = new ArrayList(set.size());
        for (Object object : set) {
            arrayList.add(object);
        }
        return arrayList;
    }

    // Integer.MIN_VALUE is accepted in place of a positive value
    public static boolean areBothPositive(int a, int b) {
        // For example, (5, MIN_VALUE) gives true and (0, 5) gives false.
        return (a > 0 || a == Integer.MIN_VALUE) && (b > 0 || b == Integer.MIN_VALUE);
    }


    /**
     * Each byte becomes two lowercase hex digits, e.g. 0x3F gives "3f". Input longer than 32 bytes
     * does not fit in scratch.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] localChar = scratch;
        int j;
        synchronized (localChar) {
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so the shift yields a
                // valid index. For example, -1 becomes 255.
                j = 0xFF & bytes[i];
                int k = i * 2;
                localChar[k] = HEX_DIGITS[(j >>> 4)];
                localChar[(k + 1)] = HEX_DIGITS[(j & 0xF)];
            }
            String s = new String(localChar);
            return s;
        }
    }
}
