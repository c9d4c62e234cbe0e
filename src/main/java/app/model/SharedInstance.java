/*
 * Table subclass whose constructor publishes itself as the static instance, so each new
 * construction replaces the previous one.
 */
package app.model;

public final class SharedInstance extends RankingGroupTable {
    public static SharedInstance instance;

    public SharedInstance() {
        super();
        instance = this;
    }
}
