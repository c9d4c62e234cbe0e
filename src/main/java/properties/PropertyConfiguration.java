/*
 * A mutable map from key objects to values of any type.
 */
package properties;

import java.util.HashMap;
import java.util.Map;

/** A set of configured values, each under its key. */
public class PropertyConfiguration {
    public final Map<PropertyKey, Object> values = new HashMap<>();
}
