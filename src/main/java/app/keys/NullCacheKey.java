/*
 * CacheKey with no usable value: isPlain is false, while getKey, hashCode, toString and equality
 * with another NullCacheKey throw NullPointerException; CacheKeys.toKeyList rejects it up front.
 */
package app.keys;

public final class NullCacheKey implements CacheKey {
    @Override
    public final boolean isPlain() {
        return false;
    }

    @Override
    public final String getKey() {
        throw null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof NullCacheKey)
            throw null;
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
