/*
 * A single static call into android.util.Base64, keeping the standard alphabet and padding.
 */
package app.util;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line, as the WSSE header wants it.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
