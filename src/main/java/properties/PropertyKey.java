/*
 * Keys match by identity, so two keys with the same name are different keys.
 */
package properties;

/** The key of one value in a {@link PropertyConfiguration}. */
public final class PropertyKey {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }
}
