/*
 * Ranking group model filled from a JSON object by walking its keys. id, name and points are read
 * as strings, with id and points parsed as numbers, and pointsUnit is converted with l_2.c;
 * unmatched keys are ignored.
 */
package app.ranking.model;

import androidx.activity.l_2;

import app.ui.JsonParser;

import java.util.Iterator;

import org.json.JSONObject;

public final class Group {
    public Long id;
    public String name;
    /**
     * points stays 0.0 and pointsUnit 0 when their keys are absent.
     */
    public double points;
    public int pointsUnit;

    public Group(JSONObject object) {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("id".equals(key)) {
                // Values are read as strings and then parsed, so points "7.5" gives 7.5, while
                // non-numeric id or points text throws NumberFormatException out of the
                // constructor.
                this.id = Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("name".equals(key)) {
                this.name = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("value".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("points".equals(key)) {
                this.points = Double.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("pointsUnit".equals(key)) {
                this.pointsUnit = l_2.c(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("profile".equals(key)) {
                object.optBoolean(key, false);
            }
        }
    }
}
