/*
 * Each construction stores this object in the static instance field, replacing the previous one.
 */
package app.model;

public final class AppSettings extends UserTokenTable {
    public static AppSettings instance;

    public AppSettings() {
        instance = this;
    }
}
