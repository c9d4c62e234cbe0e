/*
 * Each construction overwrites the static instance field, so it always holds the latest object
 * built.
 */
package app.model;

public final class SessionInstanceHolder extends RankingCategoryTable {
    public static SessionInstanceHolder instance;

    public SessionInstanceHolder() {
        instance = this;
    }
}
