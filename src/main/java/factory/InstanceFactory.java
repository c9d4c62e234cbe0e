/*
 * Factory contract whose createMap returns an untyped Object, so callers cast it.
 */
package factory;

/** Makes the map that a cache keeps its entries in. */
public interface InstanceFactory {
    Object createMap();
}
