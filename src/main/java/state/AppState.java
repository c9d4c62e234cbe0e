/*
 * One instance, built when the class loads and returned by getInstance, carries the picked
 * ranking, category and group between screens; this class never clears or guards the fields, so
 * each write replaces the value for every reader.
 */
package state;

import app.ranking.model.Group;
import app.ranking.model.RankingList;

/**
 * What the ranking screens hand on to the screen they open: the ranking shown, and the category
 * and group picked in it.
 */
public final class AppState {
    private static final AppState instance = new AppState();

    public RankingList currentRanking;
    /** The ranking category (the detail page's fragment id). */
    public Long fragmentId;
    public Group group;

    public static AppState getInstance() {
        return instance;
    }
}
