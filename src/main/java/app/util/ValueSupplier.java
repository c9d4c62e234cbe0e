/*
 * A single-method source of a value of type T.
 */
package app.util;

public interface ValueSupplier<T> {
  T get();
}
