/*
 * Wraps one Content built from the first of the game, test or document objects present in the
 * JSON, in that priority, and marks it ready.
 */
package app.model;

import model2.Content;
import org.json.JSONException;
import org.json.JSONObject;

public final class TestWrapper {
    public Content content;

    public TestWrapper(JSONObject rawJson) throws JSONException {
        rawJson.optString("id");
        rawJson.optInt("type");
        rawJson.optBoolean("enabled");
        rawJson.optBoolean("did_it");
        Content newDocumentWrapper = null;
        if(null != rawJson.optJSONObject("game")) {
            newDocumentWrapper = new Content(rawJson.optJSONObject("game"));
        } else if(null != rawJson.optJSONObject("test")) {
            newDocumentWrapper = new Content(rawJson.optJSONObject("test"));
        }
        else if(null != rawJson.optJSONObject("document")) {
            newDocumentWrapper = new Content(rawJson.optJSONObject("document"));
        }
        if(null != newDocumentWrapper) {
            newDocumentWrapper.ready = true;
        }
        // content is null when none of the three keys holds an object.
        this.content = newDocumentWrapper;
    }
}
