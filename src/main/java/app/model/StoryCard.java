/*
 * Story card record built from a JSON object by copying ten keys into the values map under
 * matching columns. The getters read back the type and the multimedia value.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoryCard extends DetailRecord {
    public StoryCard() {
    }

    /**
     * json must be non-null, because every value is read with an opt call on it. Missing keys are
     * not errors: optInt gives 0, optBoolean false and optString an empty string. The
     * "description" key is stored under screenDescriptionColumn.
     */
    public StoryCard(JSONObject json) throws JSONException {
        Integer intValue;
        String stringValue;
        Boolean booleanValue;

        intValue = json.optInt("order");
        this.values.put(this.columns.sortOrderColumn, intValue);
        stringValue = json.optString("multimedia");
        this.values.put(this.columns.multimediaColumn, stringValue);
        stringValue = json.optString("multimedia_background");
        this.values.put(this.columns.multimediaBackgroundColumn, stringValue);
        stringValue = json.optString("background_color");
        this.values.put(this.columns.backgroundColorColumn, stringValue);
        stringValue = json.optString("text_color");
        this.values.put(this.columns.textColorColumn, stringValue);
        intValue = json.optInt("background_type");
        this.values.put(this.columns.backgroundTypeColumn, intValue);
        stringValue = json.optString("title");
        this.values.put(this.columns.titleColumn, stringValue);
        stringValue = json.optString("description");
        this.values.put(this.columns.screenDescriptionColumn, stringValue);
        booleanValue = json.optBoolean("resize");
        this.values.put(this.columns.resizeColumn, booleanValue);
        intValue = json.optInt("type");
        this.values.put(this.columns.typeColumn, intValue);
    }

    /** 1 or 2: an image; 3 or 4: a video; the address is in getImageUrl. */
    public final Integer getMediaType() { return (Integer) this.values.get(this.columns.typeColumn); }

    /**
     * Returns the value stored from the "multimedia" key.
     */
    public final String getImageUrl() { return (String) this.values.get(this.columns.multimediaColumn); }
}
