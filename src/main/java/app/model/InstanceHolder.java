/*
 * Each construction replaces the static instance with the newest object.
 */
package app.model;

public final class InstanceHolder extends FolderVisualModeTable {
    public static InstanceHolder instance;

    public InstanceHolder() {
        instance = this;
    }
}
