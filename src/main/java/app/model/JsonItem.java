/*
 * Builds a record from the name, id and image of a JSON object.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonItem extends ParcelableModel {
    public JsonItem() {
    }

    public JsonItem(JSONObject json) throws JSONException {
        String name = json.optString("name");
        values.put(typedRecord.nameColumn, name);
        // optLong stores 0 for a missing or non-numeric id, not null.
        Long id = json.optLong("id");
        values.put(typedRecord.userWorldIdColumn, id);
        String image = json.optString("image");
        values.put(typedRecord.imageColumn, image);
    }


}
