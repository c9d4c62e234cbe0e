/*
 * Ranking category model read from a JSON object by walking its keys; only id and name are kept.
 */
package app.ranking.model;

import app.ui.JsonParser;

import java.util.Iterator;

import org.json.JSONObject;

public final class Category {
    public Long id;
    public String name;

    public Category(JSONObject object) throws Exception {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("id".equals(key)) {
                // Long.valueOf throws NumberFormatException on non-numeric id text, and that
                // exception leaves the constructor.
                this.id = Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("name".equals(key)) {
                this.name = JsonParser.getStringOrEmpty(key, object);
            }
        }
    }
}
