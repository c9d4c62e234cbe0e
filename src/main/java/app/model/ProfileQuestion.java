/*
 * Maps a profile-question JSON object onto RelationSpec fields and keeps the label in table. kind
 * becomes 2 only when id is birthday, otherwise 1.
 */
package app.model;

import org.json.JSONObject;

public final class ProfileQuestion extends RelationSpec {
    public ProfileQuestion(JSONObject jSONObject) {
        this.name = jSONObject.optString("id");
        this.table = jSONObject.optString("label");
        this.targetType = jSONObject.optBoolean("required");
        this.sourceType = jSONObject.optInt("sort");
        this.kind = this.name.equals("birthday") ? 2 : 1;
    }
}
