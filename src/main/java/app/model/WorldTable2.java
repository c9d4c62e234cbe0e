package app.model;

public final class WorldTable2 extends QuestionTable {
    /**
     * Set to the most recently constructed table, not to the first one.
     */
    public static WorldTable2 instance;

    public WorldTable2() {
        instance = this;
    }
}
