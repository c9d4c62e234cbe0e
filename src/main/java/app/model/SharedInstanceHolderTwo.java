/*
 * Each construction stores the new object in the static instance field, replacing the previous
 * one.
 */
package app.model;

public final class SharedInstanceHolderTwo extends RankingUserTable {
    public static SharedInstanceHolderTwo instance;

    public SharedInstanceHolderTwo() {
        instance = this;
    }
}
