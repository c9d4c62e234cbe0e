/*
 * Provides a null-tolerant equality test and a builder for toString text of the form Name{a=1,
 * b=x}. The builder keeps fields in a singly linked list behind an empty head node and appends at
 * the tail, so toString prints fields in the order they were added.
 */
package app.util;

import java.util.Arrays;

public final class ObjectUtils {
  public static boolean equalsNullable(final Object o, final Object obj) {
    // True when both are the same reference, including both null; otherwise o.equals decides, so a
    // null o with a non-null obj gives false.
    return o == obj || (o != null && o.equals(obj));
  }

  public static ToStringHelper toStringHelper(final Object instance) {
    // getSimpleName gives an empty string for anonymous classes, so their output starts with "{".
    return new ToStringHelper(instance.getClass().getSimpleName());
  }

  public static final class ToStringHelper {
    public final String className;
    public final Node holderNode;
    /**
     * Points at the last node added, not the first; holderNode stays the empty head whose next is
     * the first field.
     */
    public Node firstNode;

    public ToStringHelper(final String className) {
      this.holderNode = new Node();
      this.firstNode = this.holderNode;
      this.className = className;
    }

    public final void addIntField(final int val, final String name) {
      this.addField(String.valueOf(val), name);
    }

    /**
     * Unlike addIntField and addField, the name comes first here.
     */
    public final void addBooleanField(final String name, final boolean b) {
      this.addField(String.valueOf(b), name);
    }

    public final void addField(final Object o, final String field) {
      this.firstNode.next = new Node();
      this.firstNode = this.firstNode.next;
      this.firstNode.value = o;
      this.firstNode.name = field;
    }

    @Override public final String toString() {
      final StringBuilder append = new StringBuilder(32).append(this.className).append('{');
      // s is empty before the first field and ", " after it, so no separator appears before the
      // first field.
      String s = "";
      for (Node node = this.holderNode.next; node != null; node = node.next) {
        final Object value = node.value;
        append.append(s);
        final String name = node.name;
        // A null name prints the value alone, without "name=".
        if (name != null) {
          append.append(name).append('=');
        }
        // Arrays are wrapped in a one-element array for deepToString, and the outer brackets are
        // then cut off. For example, int[] {1, 2} gives "[[1, 2]]", which is appended as "[1, 2]".
        if (value != null && value.getClass().isArray()) {
          final Object[] array = { value };
          final String deepToString = Arrays.deepToString(array);
          append.append(deepToString, 1, deepToString.length() - 1);
        } else {
          append.append(value);
        }
        s = ", ";
      }
      return append.append('}').toString();
    }

    public static final class Node {
      public String name;
      public Object value;
      public Node next;
    }
  }
}
