/*
 * Holds the given list and map themselves, not copies, so a repeated send uses whatever they hold
 * at that time.
 */
package results;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.QuestionResponse;

/**
 * A finished challenge game as it is sent: the answers, the game's time value and the wildcards
 * used. The activity keeps it so that a failed send can be repeated.
 */
public final class GameResult {
    public final ArrayList<QuestionResponse> answers;
    public final long time;
    /**
     * A raw HashMap, so nothing here fixes its key or value types.
     */
    public final HashMap usedWildcards;

    public GameResult(ArrayList<QuestionResponse> answers, long time, HashMap usedWildcards) {
        this.answers = answers;
        this.time = time;
        this.usedWildcards = usedWildcards;
    }
}
