/*
 * Final SharedDocLinkTable subclass that stores each newly constructed object in its public static
 * instance field.
 */
package app.model;

public final class SharedDocLinkTableImpl extends SharedDocLinkTable {
    /**
     * Set to the most recently constructed table, not to the first one.
     */
    public static SharedDocLinkTableImpl instance;

    public SharedDocLinkTableImpl() {
        instance = this;
    }
}
