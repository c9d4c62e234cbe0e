/*
 * Contract for a held value that reports a size and can be recycled.
 */
package app.cache.engine;

public interface RecyclableResource<Z> {
    Z get();

    int getSize();

    void recycle();
}
