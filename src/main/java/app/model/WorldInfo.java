/*
 * World details built from a JSON payload, including its color strings, labels, counts and list of
 * played games.
 */
package app.model;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ColorParser;

public final class WorldInfo extends GameListBase {
    public WorldInfo() {}

    /**
     * Parses the raw color string stored under the color column, so the result is only as valid as
     * the JSON's color field.
     */
    public final int getColorValue() {
        return ColorParser.parseColor((String) this.values.get(this.schema.color));
    }

    /**
     * Linear scan keeping a game only if its date is strictly later, so ties keep the first one in
     * list order and an empty list yields null.
     */
    public final QuizResult getLatestGame() {
        QuizResult quizResult = null;
        for (QuizResult quizResult2 : getGames()) {
            if (quizResult == null || quizResult2.getDate().after(quizResult.getDate())) {
                quizResult = quizResult2;
            }
        }
        return quizResult;
    }

    /**
     * Missing keys fall back to the opt defaults instead of throwing. A JSONException comes only
     * from a games element that isn't an object.
     */
    public WorldInfo(JSONObject jSONObject) throws JSONException {
        this.values.put(this.schema.specialViewColumn, Boolean.valueOf(jSONObject.optBoolean("special_view", false)));
        this.values.put(this.schema.numQuestionsColumn, Integer.valueOf(jSONObject.optInt("num_questions")));
        this.values.put(this.schema.color, jSONObject.optString("color"));
        this.values.put(this.schema.darkColor, jSONObject.optString("dark_color"));
        this.values.put(this.schema.numEntriesColumn, Integer.valueOf(jSONObject.optInt("num_entries")));
        this.values.put(this.schema.playLabel, jSONObject.optString("play_label"));
        this.values.put(this.schema.gratitudeLabel, jSONObject.optString("gratitude_label"));
        this.values.put(this.schema.pollModeColumn, jSONObject.optString("poll_mode"));
        JSONArray optJSONArray = jSONObject.optJSONArray("games");
        // A missing or non-array games value leaves the game list as it was.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                addGame(new QuizResult(optJSONArray.getJSONObject(i)));
            }
        }
    }

    public final ArrayList<QuizResult> getOptions() { return getGames(); }
}
