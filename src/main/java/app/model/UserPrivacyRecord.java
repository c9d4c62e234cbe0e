/*
 * Builds a privacy row from a JSON payload and keeps the user's visible category ids in shared
 * preferences rather than in the row. The constructor fills seven visibility flags and clears the
 * stored category list. It then reads the ids from visible_categories, joins them with commas and
 * commits the string under KEY_USER_PRIVACY_VISIBLE_CATEGORIES.
 */
package app.model;

import android.content.SharedPreferences;

import app.analytics.LocalStore;
import app.db.ForeignKeyRef;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserPrivacyRecord extends ParcelableRowBase {

    public UserPrivacyRecord() {
    }

    /**
     * Creates a privacy row from a JSON object
     *
     * @param data    Json object
     * @param worldId Privacy world foreign key id
     */
    public UserPrivacyRecord(JSONObject data, Long worldId) throws JSONException {
        //Create from JSON
        this.values.put(columns.id, (worldId == null) ? null : new ForeignKeyRef(worldId, MessageStore.instance));
        // The id value carries the world as a ForeignKeyRef to MessageStore.instance, or null when
        // worldId is null; the world relation itself is set to null.
        setRelation(columns.world, null);

        //Booleans
        Boolean name = data.optBoolean("is_name_visible", false);
        // Name, last name, email and phone default to hidden when their key is missing, while
        // rank, points and level below default to visible.
        this.values.put(columns.is_name_visible, name);
        Boolean lastName = data.optBoolean("is_last_name_visible", false);
        this.values.put(columns.is_last_name_visible, lastName);
        Boolean email = data.optBoolean("is_email_visible", false);
        this.values.put(columns.is_email_visible, email);
        Boolean phone = data.optBoolean("is_phone_visible", false);
        this.values.put(columns.is_phone_visible, phone);

        Boolean position = data.optBoolean("is_rank_visible", true);
        this.values.put(columns.is_rank_visible, position);

        Boolean points = data.optBoolean("is_points_visible", true);
        this.values.put(columns.is_points_visible, points);

        Boolean level = data.optBoolean("is_level_visible", true);
        this.values.put(columns.is_level_visible, level);

        // The stored list is dropped first with apply; the commit below then writes the new
        // string, which is empty when no ids were found.
        asyncRemoveWorldPrivacyCategories();
        asyncRemoveWorldPrivacyQuestions();

        //Categories - visible (comma separated: 123,456) - PREFERENCES
        JSONArray allCategories = data.optJSONArray("visible_categories");
        ArrayList<Integer> connexions = new ArrayList<>();
        if (allCategories != null && allCategories.length() > 0) {
            for (int r = 0; r < allCategories.length(); r++) {
                try {
                    // An entry that is not an object throws, is printed and skipped, so later
                    // entries are still read; an object without an id adds 0 through optInt.
                    JSONObject object = allCategories.getJSONObject(r);
                    if (object != null) {
                        connexions.add(object.optInt("id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferences.Editor editor = LocalStore.getInstance().preferences.edit();
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas and no trailing separator: [123, 456] becomes "123,456", a
        // single id gives "123", and no ids give an empty string.
        for (int i = 0; i < connexions.size(); i++) {
            builder.append(connexions.get(i));
            if (i < connexions.size() - 1) {
                builder.append(",");
            }
        }
        String catIds = builder.toString();
        editor.putString("KEY_USER_PRIVACY_VISIBLE_CATEGORIES", catIds);
        editor.commit();

    }

    /** Drops the stored list of visible categories without waiting for the write. */
    public final void asyncRemoveWorldPrivacyCategories() {
        LocalStore.getInstance().preferences.edit().remove("KEY_USER_PRIVACY_VISIBLE_CATEGORIES").apply();
    }

    /** No visible-question list is stored on the device, so there is nothing to drop. */
    public final void asyncRemoveWorldPrivacyQuestions() {
    }
}
