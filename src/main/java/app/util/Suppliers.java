/*
 * Shared constant suppliers that return Boolean.TRUE or Boolean.FALSE on every call, declared with
 * the raw ValueSupplier type.
 */
package app.util;

public final class Suppliers {
  public final static ValueSupplier ALWAYS_TRUE = new ValueSupplier() {
    @Override public final Object get() {
      return Boolean.TRUE;
    }
  };

  public final static ValueSupplier ALWAYS_FALSE = new ValueSupplier() {
    @Override public final Object get() {
      return Boolean.FALSE;
    }
  };
}
