/*
 * Builds small read-only string maps with one or two entries; the class itself is a HashMap copied
 * from another map.
 */
package app.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMaps<K, V> extends HashMap<K, V> {
  public ImmutableMaps(HashMap<K, V> src) {
    super(src);
  }

  public static Map singletonMap(final String anObject, final String anObject2) {
    final HashMap<String, String> hashMap = new HashMap<String, String>(1);
    hashMap.put(anObject, anObject2);
    // Collections.unmodifiableMap makes put or remove on the result throw
    // UnsupportedOperationException.
    return Collections.unmodifiableMap((Map<? extends String, ? extends String>) hashMap);
  }

  public static Map doubletonMap(final String anObject, final String anObject2, final String anObject3, final String anObject4) {
    final HashMap<String, String> hashMap = new HashMap<String, String>(2);
    hashMap.put(anObject, anObject2);
    // If both keys are equal, the second value replaces the first and the map has a single entry.
    hashMap.put(anObject3, anObject4);
    return Collections.unmodifiableMap((Map<? extends String, ? extends String>)hashMap);
  }
}
