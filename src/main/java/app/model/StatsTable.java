/*
 * Table type whose every construction replaces the static shared instance.
 */
package app.model;

public final class StatsTable extends WorldAvatarTable {
    public static StatsTable instance;

    public StatsTable() {
        instance = this;
    }
}
