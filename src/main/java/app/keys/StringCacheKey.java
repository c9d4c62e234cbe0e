/*
 * Wraps a non-null string as a CacheKey compared and hashed by its text, so equal strings name one
 * entry. plain is always false, so CacheKeys.toKeyList stores it under its SHA-1, URL-safe Base64
 * hash rather than the raw string; a null key throws NullPointerException.
 */
package app.keys;

public final class StringCacheKey implements CacheKey {
    public final String key;
    public final boolean plain;

    public StringCacheKey(String key) {
        if (key == null)
            throw null;
        this.key = key;
        this.plain = false;
    }

    @Override
    public final boolean isPlain() {
        return plain;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof StringCacheKey) {
            StringCacheKey id = (StringCacheKey) o;
            return key.equals(id.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return key;
    }
}
