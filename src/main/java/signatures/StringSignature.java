/*
 * Cache key built from one string: the string's UTF-8 bytes feed the disk-cache digest, and two
 * signatures are equal exactly when their strings are equal.
 */
package signatures;

import androidx.activity.l_2;

import app.transform.CacheKey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class StringSignature implements CacheKey {
    public final String signature;

    public StringSignature(String signature) {
        // Null is rejected at construction, so hashCode, equals and updateDiskCacheKey never meet
        // a null string.
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        } else {
            this.signature = signature;
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(signature.getBytes("UTF-8"));
    }

    @Override
    public final boolean equals(Object signature) {
        if (this == signature) {
            return true;
        } else if (signature != null && StringSignature.class == signature.getClass()) {
            StringSignature stringSignature = (StringSignature) signature;
            return this.signature.equals(stringSignature.signature);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.signature.hashCode();
    }

    @Override
    public final String toString() {
        return l_2.n(new StringBuilder("StringSignature{signature='"), this.signature, "'}");
    }
}
