/*
 * Final FolderSchema subclass that stores each new object in the static instance field.
 */
package app.model;

/**
 * The last instance constructed is published as the static instance.
 */
public final class FolderTable extends FolderSchema {
    public static FolderTable instance;
    public FolderTable() {
        instance = this;
    }
}
