/*
 * Reads a topic's progress from JSON. Only color is required and it is parsed after a "#" prefix;
 * name and icon_list default to empty, and total_answers and correct_ratio_progress default to 0.
 */
package app.progress;

import app.levels.tasks.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.ColorParser;

public final class TopicProgress extends JsonModel {
    public final int colour;
    public final int correctRatioProgress;
    public final int totalAnswers;
    public final String name;
    public final String iconList;

    public TopicProgress(JSONObject json) throws JSONException {
        super(json);
        json.optLong("id");
        this.name = json.optString("name");
        // A missing color throws JSONException and fails the whole object.
        this.colour = ColorParser.parse("#" + json.getString("color"));
        this.iconList = json.optString("icon_list");
        this.totalAnswers = json.optInt("total_answers");
        json.optInt("total_questions");
        this.correctRatioProgress = json.optInt("correct_ratio_progress");
    }
}
