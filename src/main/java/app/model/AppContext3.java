package app.model;

/**
 * The last instance constructed is published as the static instance.
 */
public final class AppContext3 extends FolderSchema {
    public static AppContext3 instance;
    public AppContext3() {
        instance = this;
    }
}
