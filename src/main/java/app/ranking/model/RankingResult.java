/*
 * Ranking result model holding the total, the user's position and the top users and groups, built
 * from a JSON object by walking its keys. Only total, user_position and top set fields. Each top
 * entry with a user key becomes a User, otherwise one with a group key becomes a Group, and
 * entries with neither are skipped.
 */
package app.ranking.model;

import app.ui.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RankingResult {
    /**
     * total and userPosition stay null when their keys are absent; topUsers and topGroups stay
     * null unless a top key is present.
     */
    public Long total;
    public Long userPosition;
    public ArrayList<User> topUsers;
    public ArrayList<Group> topGroups;

    public RankingResult(JSONObject object) {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("ranking_id".equals(key)) {
                Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("ranking_name".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("ranking_category_id".equals(key)) {
                Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("ranking_category_name".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("total".equals(key)) {
                // Each Long.valueOf here parses the value read as a string, so "15" gives 15 and
                // non-numeric text throws NumberFormatException out of the constructor.
                this.total = Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("user_position".equals(key)) {
                this.userPosition = Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("group_id".equals(key)) {
                Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("group_name".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("top".equals(key)) {
                JSONArray array = object.optJSONArray(key);
                ArrayList<User> users = new ArrayList<>();
                ArrayList<Group> groups = new ArrayList<>();
                // A top value that is missing or not an array still sets both lists, empty.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            // user is checked first, so an entry with both keys becomes only a
                            // User.
                            if (item.has("user")) {
                                users.add(new User(item.optJSONObject("user")));
                            } else if (item.has("group")) {
                                groups.add(new Group(item.optJSONObject("group")));
                            }
                        }
                    }
                }
                this.topUsers = users;
                this.topGroups = groups;
            }
        }
    }
}
