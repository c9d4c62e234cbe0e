package app.keys;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class CacheKeys {
    /** Returns the strings an entry is stored under; keys that are not plain are hashed. */
    public static ArrayList toKeyList(CacheKey key) {
        try {
            if (key instanceof NullCacheKey)
                throw null;
            ArrayList<String> ret = new ArrayList<>(1);
            ret.add(key.isPlain() ? key.getKey() : sha1Base64Key(key));
            return ret;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hashes the key's UTF-8 bytes with SHA-1. The 20-byte digest becomes 27 Base64 characters
     * with no padding or line breaks.
     */
    public static String sha1Base64Key(CacheKey key) throws UnsupportedEncodingException {
        byte[] keyData = key.getKey().getBytes("UTF-8");

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // should never happen: SHA-1 is a required algorithm for java!
            throw new RuntimeException(e);
        }

        digest.update(keyData, 0, keyData.length);
        // URL_SAFE uses '-' and '_' instead of '+' and '/', so the result can sit in a path or
        // URL.
        final int base64Flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString(digest.digest(), base64Flags);
    }
}
