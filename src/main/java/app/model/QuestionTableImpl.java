/*
 * Final QuestionTable subclass that exposes itself through the public static instance field from
 * its constructor.
 */
package app.model;

public final class QuestionTableImpl extends QuestionTable {
    /**
     * Set to the most recently constructed table, not to the first one.
     */
    public static QuestionTableImpl instance;

    public QuestionTableImpl() {
        instance = this;
    }
}
