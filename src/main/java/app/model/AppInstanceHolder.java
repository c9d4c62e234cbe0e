/*
 * Each construction overwrites the static instance field, so it always holds the latest object
 * built.
 */
package app.model;

public final class AppInstanceHolder extends DocumentQuestionCategoryTable {
    public static AppInstanceHolder instance;

    public AppInstanceHolder() {
        instance = this;
    }
}
