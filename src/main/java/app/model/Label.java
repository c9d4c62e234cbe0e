/*
 * Immutable holder for a single text value fixed at construction.
 */
package app.model;

public final class Label {
    public final String text;

    public Label(String text) { this.text = text; }
}
