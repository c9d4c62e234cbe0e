/*
 * Each ProfileStore constructed replaces the static instance, so the last one built is the one
 * published.
 */
package app.model;

public final class ProfileStore extends UserAchievementTable {
    public static ProfileStore instance;

    public ProfileStore() {
        instance = this;
    }
}
