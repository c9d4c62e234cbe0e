/*
 * The newest RankingStore constructed becomes the static instance, replacing any earlier one.
 */
package app.model;

public final class RankingStore extends RankingTable {
    public static RankingStore instance;

    public RankingStore() {
        instance = this;
    }
}
