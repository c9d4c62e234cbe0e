/*
 * Immutable holder for one String, set once by the constructor; null is accepted.
 */
package app.model;

public final class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;

    }
}
