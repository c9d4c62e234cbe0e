/*
 * A HashSet that starts with a copy of the given set's elements.
 */
package app.util;

import java.util.HashSet;

public final class CopySet<E> extends HashSet<E> {
  public static final int VERSION = 0;

  public CopySet(HashSet<E> set) {
    super(set);
  }
}
