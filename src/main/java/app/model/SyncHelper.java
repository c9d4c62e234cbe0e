/*
 * Publishes the most recently constructed WorldLocaleTable subclass object through a static field.
 */
package app.model;

public final class SyncHelper extends WorldLocaleTable {
    public static SyncHelper instance = null;

    public SyncHelper()
    {
        instance = this;
    }
}
