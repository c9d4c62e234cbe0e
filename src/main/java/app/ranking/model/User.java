/*
 * Ranking user model filled from a JSON object by walking its keys and matching each against known
 * names; unmatched keys are ignored. Strings come from JsonParser.getStringOrEmpty, and numbers
 * are parsed from those strings. Booleans use optBoolean with false as default, and the category
 * title is taken from a nested category_item object.
 */
package app.ranking.model;

import androidx.activity.l_2;

import app.ui.JsonParser;

import java.util.Iterator;

import org.json.JSONObject;

public final class User {
    /**
     * Null unless category_item is an object; then optString gives an empty title rather than null
     * when title is missing.
     */
    public String categoryTitle;
    /**
     * Numeric fields stay 0 or 0.0 and booleans stay false when their keys are absent.
     */
    public int chatNotifications;
    public boolean connected;
    public boolean following;
    public Long id;
    public String icon;
    public String lastName;
    public String level;
    public String levelColor;
    public String levelIcon;
    public String name;
    public double points;
    public int pointsUnit;
    public String username;

    public User(JSONObject object) {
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
                continue;
            }
            // optBoolean accepts a boolean or the text "true" or "false" in any case, and gives
            // false for anything else.
            if ("connected".equals(key)) {
                this.connected = object.optBoolean(key, false);
                continue;
            }
            if ("following".equals(key)) {
                this.following = object.optBoolean(key, false);
                continue;
            }
            if ("points".equals(key)) {
                // Parsed with Double.valueOf, so "12.5" gives 12.5; pointsUnit uses l_2.c on the
                // string instead.
                this.points = Double.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("pointsUnit".equals(key)) {
                this.pointsUnit = l_2.c(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("icon".equals(key)) {
                this.icon = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("level".equals(key)) {
                this.level = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("level_icon".equals(key)) {
                this.levelIcon = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("level_color".equals(key)) {
                this.levelColor = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("username".equals(key)) {
                this.username = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("last_name".equals(key)) {
                this.lastName = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("category_item".equals(key)) {
                JSONObject categoryItem = object.optJSONObject("category_item");
                if (categoryItem != null) {
                    this.categoryTitle = categoryItem.optString("title");
                }
                continue;
            }
            if ("phone".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("email".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("chat_notifications".equals(key)) {
                // Integer.valueOf needs integer text: "3" gives 3, while "3.0" throws
                // NumberFormatException.
                this.chatNotifications = Integer.valueOf(JsonParser.getStringOrEmpty(key, object));
            }
        }
    }
}
