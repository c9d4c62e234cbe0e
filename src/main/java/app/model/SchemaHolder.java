/*
 * Each new instance stores itself in the static instance field.
 */
package app.model;

public final class SchemaHolder extends DocumentAuthorTable {
    public static SchemaHolder instance;

    public SchemaHolder() {
        instance = this;
    }
}
