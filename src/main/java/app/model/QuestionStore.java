/*
 * Constructing a QuestionStore stores it in the static instance, overwriting any earlier one.
 */
package app.model;

public final class QuestionStore extends ChatRoomTable {
    public static QuestionStore instance;

    public QuestionStore() {
        instance = this;
    }
}
