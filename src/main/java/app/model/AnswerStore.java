/*
 * Each new AnswerStore replaces the static instance, so the latest construction wins.
 */
package app.model;

public final class AnswerStore extends DocumentShareTimeTable {
    public static AnswerStore instance;

    public AnswerStore() {
        instance = this;
    }
}
