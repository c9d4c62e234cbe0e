/*
 * Adds views over GameRecord's list of QuizResult games, plus a constructor that fills column
 * values from JSON. getBestGame and getLatestGame each scan getGames() once, and isQualified
 * compares the best score with this record's getScore(). The trailing getters re-expose getRank,
 * getCount, getLevel, getScore, getGames and getBestGame under other names, so several of them
 * return the same value.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameSessionRecord extends GameRecord {
    public GameSessionRecord() {
        super();
    }

    /**
     * A later game replaces the current best only on a strictly higher score, so ties keep the
     * earlier game. An empty list gives null, and a null score met in a comparison throws
     * NullPointerException on unboxing.
     */
    public final QuizResult getBestGame() {

        QuizResult bestGame = null;
        Iterator<QuizResult> it = getGames().iterator();
        while (it.hasNext()) {
            QuizResult game = it.next();
            if (bestGame == null || bestGame.getScore() < game.getScore())
                bestGame = game;
        }
        return bestGame;
    }

    /**
     * after is strict, so on equal dates the earlier entry stays; an empty list gives null.
     */
    public final QuizResult getLatestGame() {

        QuizResult maxDate = null;
        Iterator<QuizResult> it = getGames().iterator();
        while (it.hasNext()) {
            QuizResult game = it.next();
            if (maxDate == null || game.getDate().after(maxDate.getDate()))
                maxDate = game;
        }
        return maxDate;
    }

    /**
     * Example: a best score of 7 qualifies against a required 7, but 6 does not; no games means
     * false.
     */
    public final boolean isQualified() {
        QuizResult bestGame = getBestGame();
        return (bestGame != null && bestGame.getScore() >= getScore());
    }

    /**
     * Missing keys fall back to false, 0 or NaN. A missing games array ends construction after the
     * scalar columns, while a non-object element makes getJSONObject throw JSONException.
     */
    public GameSessionRecord(JSONObject jsonObject) throws JSONException {
        super();
        Boolean specialView = jsonObject.optBoolean("special_view", false);
        values.put(table2.specialViewColumn, specialView);
        Integer questionCount = jsonObject.optInt("num_questions");
        values.put(table2.numQuestionsColumn, questionCount);
        // Stored in milliseconds: 30 seconds becomes 30000.
        Integer maxQuestionTime = jsonObject.optInt("question_response_max_time") * 1000;
        values.put(table2.questionResponseMaxTimeColumn, maxQuestionTime);
        Double successRate =  jsonObject.optDouble("minimum_qualification");
        values.put(table2.minimumQualificationColumn, successRate);
        Integer maxPlays = jsonObject.optInt("maximum_tries");
        values.put(table2.maximumTriesColumn, maxPlays);
        Integer remainingPlays = jsonObject.optInt("tries");
        values.put(table2.triesColumn, remainingPlays);
        JSONArray gameList = jsonObject.optJSONArray("games");
        if (gameList == null) return;
        for (int i = 0; i < gameList.length(); i++)
        {
            JSONObject gameData = gameList.getJSONObject(i);
            QuizResult game = new QuizResult(gameData);
            addGame(game);
        }
    }

    // Read by the test screens under these names.
    public final Integer getNumPlays() { return getRank(); }
    public final Integer getTries() { return getRank(); }
    public final Integer getTriesUsed() { return getRank(); }
    public final Integer getMaxPlays() { return getCount(); }
    public final Integer getMaxTries() { return getCount(); }
    public final Integer getQuestionCount() { return getLevel(); }
    /**
     * A null level yields 0 rather than throwing.
     */
    public final double getMaxScore() { return getLevel() == null ? 0 : getLevel(); }
    public final Double getMinimumMark() { return getScore(); }
    public final Double getCutoffMark() { return getScore(); }
    public final Double getPassingScore() { return getScore(); }
    public final QuizResult getHighlightedResult() { return getBestGame(); }
    public final QuizResult getFirstGame() { return getGames().isEmpty() ? null : getGames().get(0); }
    public final ArrayList<QuizResult> getItems() { return getGames(); }
    public final ArrayList<QuizResult> getSessions() { return getGames(); }
    public final int getCompletedCount() { QuizResult best = getBestGame(); return best == null || best.getScore() == null ? 0 : best.getScore().intValue(); }
    public final int getRequiredCount() { return getScore() == null ? 0 : getScore().intValue(); }
}
