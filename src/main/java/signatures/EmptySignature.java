/*
 * Cache key that adds nothing to the disk-cache digest, shared as a single instance.
 */
package signatures;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import app.transform.CacheKey;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {

    }
}
