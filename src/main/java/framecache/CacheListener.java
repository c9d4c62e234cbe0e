/*
 * Callback contract with a single notification that a cache was cleared.
 */
package framecache;

/**
 * Told when a cache is cleared.
 */
public interface CacheListener {
    void onClear();
}
