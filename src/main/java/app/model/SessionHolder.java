/*
 * Each construction overwrites the static instance, so the most recently built SessionHolder is
 * the shared one.
 */
package app.model;

public final class SessionHolder extends ExternalContentTable {
    public static SessionHolder instance;

    public SessionHolder() {
        instance = this;
    }
}
