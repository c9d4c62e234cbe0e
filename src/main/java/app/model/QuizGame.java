/*
 * Builds a quiz game record from a JSON object. The constructor copies fields into values under
 * the inherited columns, derives the maximum tries, and turns each entry of the "games" array into
 * a QuizResult added through addResult. getLatestGame picks the result with the latest start time.
 * The remaining getters are alternate names over accessors inherited from DocumentExtra.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuizGame extends DocumentExtra
{
    public QuizGame() { }

    public QuizGame(JSONObject start) throws JSONException
    {
        values.put(columns.specialViewColumn, start.optBoolean("special_view", false));
        // For a missing key, optInt gives 0 and optString gives an empty string, so absent fields
        // are stored as 0 or "" rather than null.
        values.put(columns.numQuestionsColumn, start.optInt("num_questions"));

        // The JSON value is scaled by 1000 before storing; 30 becomes 30000.
        values.put(columns.questionResponseMaxTimeColumn, start.optInt("question_response_max_time") * 1000);
        values.put(columns.questionShowAnswerColumn, start.optBoolean("question_show_answer", false));

        values.put(columns.questionPointsColumn, start.optInt("question_points"));
        values.put(columns.playLabelColumn, start.optString("play_label"));
        values.put(columns.userRankColumn, start.optInt("user_rank"));
        values.put(columns.mediaTypeColumn, start.optString("media_type"));

        values.put(columns.triesColumn, start.optInt("num_tries"));
        values.put(columns.remainingTriesColumn, start.optInt("remaining_tries"));
        // Reads back the tries value stored just above, so this line must stay after that put;
        // num_tries 2 and remaining_tries 3 give 5.
        values.put(columns.maximumTriesColumn, (Integer)values.get(columns.triesColumn) + start.optInt("remaining_tries"));
        values.put(columns.mediaTypeColumn, start.optString("media_type"));
        values.put(columns.gameModeColumn, start.optString("game_mode"));
        // completion_type defaults to 0, and getState returns this column.
        values.put(columns.completionModeColumn, start.optInt("completion_type", 0));

        // A missing or non-array "games" skips the loop; an element that is not an object makes
        // getJSONObject throw JSONException out of the constructor.
        JSONArray games = start.optJSONArray("games");
        if (games != null)
            for (int i = 0; i < games.length(); i++)
                addResult(new QuizResult(games.getJSONObject(i)));
    }

    /**
     * Replaces the pick only when a start time is strictly later, so among equal times the earlier
     * list entry wins; with no results the method returns null.
     */
    public final QuizResult getLatestGame()
    {
        QuizResult latestGame = null;
        for (QuizResult result : getResults())
        {
            if (latestGame == null || result.getStartTime().after(latestGame.getStartTime()))
                latestGame = result;
        }
        return latestGame;
    }

    // Read by the game screens under these names.
    public final void addResult(QuizResult result) { addGame(result); }
    public final ArrayList<QuizResult> getResults() { return getGames(); }
    public final ArrayList<QuizResult> getItems() { return getGames(); }
    public final ArrayList<QuizResult> getQuestions() { return getGames(); }

    public final Integer getState() { return (Integer) values.get(columns.completionModeColumn); }

    /**
     * Both the max and total getters return the maximum tries, which the JSON constructor sets to
     * num_tries plus remaining_tries.
     */
    public final Integer getMaxGames() { return getMaximumTries(); }
    public final Integer getTotalGames() { return getMaximumTries(); }
    public final Integer getRemainingGames() { return getRemainingTries(); }
    public final Integer getRemainingCount() { return getRemainingTries(); }
    public final Integer getQuestionCount() { return getNumQuestions(); }
    public final Integer getNumberOfQuestions() { return getNumQuestions(); }
    public final Integer getRank() { return getUserRank(); }
}
