/*
 * Combines a signature string with a wrapped CacheKey so that both shape the disk-cache digest and
 * key equality. updateDiskCacheKey feeds the signature's UTF-8 bytes before delegating to the
 * wrapped key, so swapping that order changes every digest. equals and hashCode use the same two
 * fields. Neither field is null-checked, so a null signature or wrapped key throws
 * NullPointerException in all three methods.
 */
package app.cache.engine;

import app.transform.CacheKey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class ComposedCacheKey implements CacheKey {
    public final CacheKey wrappedKey;
    public final String signature;

    public ComposedCacheKey(final String signature, final CacheKey wrappedKey) {
        super();
        this.signature = signature;
        this.wrappedKey = wrappedKey;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest digest)
  throws UnsupportedEncodingException {
        digest.update(this.signature.getBytes("UTF-8"));
        this.wrappedKey.updateDiskCacheKey(digest);
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean b = true;
        if (this == o) {
            return b;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final ComposedCacheKey that = (ComposedCacheKey) o;
        final String signature1 = this.signature;
        final String signature2 = that.signature;
        if (!signature1.equals(signature2)) {
            return false;
        }
        final CacheKey wrappedKey1 = this.wrappedKey;
        final CacheKey wrappedKey2 = that.wrappedKey;
        if (wrappedKey1.equals(wrappedKey2)) {
            return b;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a signature hash of 2 and a wrapped hash of 5 give 2 * 31 + 5 = 67.
        return this.signature.hashCode() * 31 + this.wrappedKey.hashCode();
    }
}
