/*
 * Maps a poll-choice JSON object onto RelationSpec fields with kind fixed at 4; the numeric id is
 * stored as text.
 */
package app.model;

import org.json.JSONObject;

public final class PollChoice extends RelationSpec {
    public final String text;

    public PollChoice(JSONObject jSONObject) {
        // A missing id gives optLong 0, so name becomes "0".
        this.name = Long.toString(jSONObject.optLong("id"));
        this.targetType = jSONObject.optBoolean("required");
        this.sourceType = jSONObject.optInt("sort_order");
        this.text = jSONObject.optString("text");
        this.kind = 4;
    }
}
