/*
 * Final GameQuestionCategoryTable subclass that exposes itself through a public static field as
 * soon as its constructor runs.
 */
package app.model;

public final class GameQuestionCategoryTableImpl extends GameQuestionCategoryTable {
    /**
     * Set to the most recently constructed table, not to the first one.
     */
    public static GameQuestionCategoryTableImpl instance;

    public GameQuestionCategoryTableImpl() {
        instance = this;
    }
}
