/*
 * Reads one level's definition from JSON. icon, min_ratio, min_answer and color are required, and
 * color is parsed after a "#" prefix. min_points and max_points must also be integers, or
 * JSONException is thrown.
 */
package app.progress;

import app.levels.tasks.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.ColorParser;

public final class LevelInfo extends JsonModel {
    public final int colour;
    public String name;
    public final int level;
    public final int minAnswer;
    public final int minRatio;
    public final String icon;

    public LevelInfo(JSONObject json) throws JSONException {
        super(json);
        // name stays null when the key is missing or JSON null.
        if (json.has("name") && !json.isNull("name")) {
            this.name = json.optString("name");
        }
        this.icon = json.getString("icon");
        // level defaults to 0 when missing.
        this.level = json.optInt("level");
        json.getInt("min_points");
        json.getInt("max_points");
        this.minRatio = json.getInt("min_ratio");
        this.minAnswer = json.getInt("min_answer");
        this.colour = ColorParser.parse("#" + json.getString("color"));
    }
}
