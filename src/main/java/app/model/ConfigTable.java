/*
 * Concrete table that stores itself as the static instance when constructed.
 */
package app.model;

public final class ConfigTable extends QuestionQuestionCategoryTable {
    public static ConfigTable instance;

    public ConfigTable() {
        instance = this;
    }
}
