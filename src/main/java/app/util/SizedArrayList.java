/*
 * An ArrayList created with the given initial capacity; its size is not fixed.
 */
package app.util;

import java.util.ArrayList;

public final class SizedArrayList<E> extends ArrayList<E> {
  public SizedArrayList(int arrayData) {
    super(arrayData);
  }
}
