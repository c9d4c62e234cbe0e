package app.model;

public final class DocumentTable2 extends SharedDocLinkTable {
    /**
     * Set to the most recently constructed table, not to the first one.
     */
    public static DocumentTable2 instance;

    public DocumentTable2() {
        instance = this;
    }
}
