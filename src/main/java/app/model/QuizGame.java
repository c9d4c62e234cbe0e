package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuizGame extends DocumentExtra
{
    public QuizGame() { }

    /**
     * Missing integer keys become 0 and missing strings become "".
     */
    public QuizGame(JSONObject start) throws JSONException
    {
        values.put(columns.specialViewColumn, start.optBoolean("special_view", false));
        values.put(columns.numQuestionsColumn, start.optInt("num_questions"));

        // The JSON value is in seconds and is stored in milliseconds. For example, 30 becomes
        // 30000.
        values.put(columns.questionResponseMaxTimeColumn, start.optInt("question_response_max_time") * 1000);
        values.put(columns.questionShowAnswerColumn, start.optBoolean("question_show_answer", false));

        values.put(columns.questionPointsColumn, start.optInt("question_points"));
        values.put(columns.playLabelColumn, start.optString("play_label"));
        values.put(columns.userRankColumn, start.optInt("user_rank"));
        values.put(columns.mediaTypeColumn, start.optString("media_type"));

        values.put(columns.numTries, start.optInt("num_tries"));
        values.put(columns.remainingTriesColumn, start.optInt("remaining_tries"));
        // Total is tries used plus remaining. For example, 2 and 3 give 5.
        values.put(columns.totalTries, (Integer)values.get(columns.numTries) + start.optInt("remaining_tries"));
        values.put(columns.mediaTypeColumn, start.optString("media_type"));
        values.put(columns.gameModeColumn, start.optString("game_mode"));
        values.put(columns.completionType, start.optInt("completion_type", 0));

        JSONArray games = start.optJSONArray("games");
        if (games != null)
            for (int i = 0; i < games.length(); i++)
                addResult(new QuizResult(games.getJSONObject(i)));
    }

    /**
     * Returns the result with the latest start time, or null if there are none. On equal times the
     * earlier entry is kept.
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
}
