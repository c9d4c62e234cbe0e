/*
 * Ranking list model with an id, title, subtitle, top users and ranking categories, built from a
 * JSON object by walking its keys. Each top entry holding a user object yields a User. Each
 * ranking_categories entry yields a Category from its ranking_category object. Other keys are
 * ignored, and rank is never set from JSON.
 */
package app.ranking.model;

import app.ui.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RankingList {
    public Long id;
    public int rank;
    public String subtitle;
    public String title;
    /**
     * Both lists start empty, so they stay non-null when the JSON lacks top or ranking_categories.
     */
    public ArrayList<User> users = new ArrayList<>();
    public ArrayList<Category> categories = new ArrayList<>();

    /**
     * Leaves id, title and subtitle null and rank 0, with both lists empty.
     */
    public RankingList() {
    }

    public RankingList(JSONObject object) throws Exception {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("ranking_id".equals(key)) {
                this.id = Long.valueOf(JsonParser.getStringOrEmpty(key, object));
                continue;
            }
            if ("title".equals(key)) {
                this.title = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("subtitle".equals(key)) {
                this.subtitle = JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("icon".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            if ("selected_icon".equals(key)) {
                JsonParser.getStringOrEmpty(key, object);
                continue;
            }
            boolean isTop = "top".equals(key);
            // i is declared inside the loop, so each array key starts counting from 0.
            int i = 0;
            if (isTop) {
                // A top value that is not an array leaves array null, and array.length() then
                // throws NullPointerException out of the constructor; items that are not objects
                // or lack a user object are skipped.
                JSONArray array = object.optJSONArray(key);
                ArrayList<User> list = new ArrayList<>();
                for (; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        JSONObject userObject = item.optJSONObject("user");
                        if (userObject != null) {
                            list.add(new User(userObject));
                        }
                    }
                }
                this.users = list;
                continue;
            }
            if ("ranking_categories".equals(key)) {
                JSONArray array = object.optJSONArray(key);
                ArrayList<Category> list = new ArrayList<>();
                for (; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        // An item without a ranking_category object passes null to Category, whose
                        // keys() call then throws.
                        list.add(new Category(item.optJSONObject("ranking_category")));
                    }
                }
                this.categories = list;
            }
        }
    }
}
