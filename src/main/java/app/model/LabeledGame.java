/*
 * LabeledEntity that carries one extra public, mutable label string.
 */
package app.model;

public final class LabeledGame extends LabeledEntity {
    public String label;
}
