/*
 * Concrete table that stores itself as the static instance when constructed.
 */
package app.model;

public final class ProfileSettingsTable extends DocumentOwnGameTable {
    public static ProfileSettingsTable instance;

    public ProfileSettingsTable() {
        instance = this;
    }
}
