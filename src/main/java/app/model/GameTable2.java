package app.model;

public final class GameTable2 extends GameQuestionCategoryTable {
    /**
     * Set to the most recently constructed table, not to the first one.
     */
    public static GameTable2 instance;

    public GameTable2() {
        instance = this;
    }
}
