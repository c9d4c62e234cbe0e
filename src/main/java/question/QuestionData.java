/*
 * Holds the finished game's references as given, without copying, so later changes to the list or
 * map show through here.
 */
package question;

import java.util.List;
import java.util.Map;

import app.model.QuestionResponse;

/**
 * The finished game kept for submission: the answered questions, the game id and the wildcards
 * used. The activity keeps it so that a failed submission can be sent again.
 */
public final class QuestionData {
    public final List<QuestionResponse> questions;
    public final long gameId;
    /**
     * A raw Map, so its key and value types are not fixed here.
     */
    public final Map answers;

    public QuestionData(List<QuestionResponse> questions, long gameId, Map answers) {
        this.questions = questions;
        this.gameId = gameId;
        this.answers = answers;
    }
}
