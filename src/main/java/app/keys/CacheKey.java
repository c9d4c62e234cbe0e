package app.keys;

/** A key identifying a cached entry. */
public interface CacheKey {
    /** @return true if the keys is a plain String that can be used directly in the cache. */
    boolean isPlain();

    /** @return the key's String value. */
    String getKey();

    /**
     * Keys compare by value, so implementations must keep equals and hashCode consistent.
     */
    @Override
    boolean equals(Object other);

    @Override
    int hashCode();
}
