/*
 * Every SessionStore constructor overwrites the static instance, so the latest construction wins.
 */
package app.model;

public final class SessionStore extends RankingInfoTable {
    public static SessionStore instance;

    public SessionStore() {
        instance = this;
    }
}
