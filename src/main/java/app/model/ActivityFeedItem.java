/*
 * Feed entry built from a JSON object: the JSON constructor copies each known key into the
 * inherited values map under its column and keeps comment_removed and the mentions map as plain
 * fields, while the no-argument constructor leaves all of them unset.
 */
package app.model;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityFeedItem extends ParcelableEntityBase2 {
  public boolean commentRemoved;
  public HashMap<Long, String> mentions;

  public ActivityFeedItem() {

  }

  public ActivityFeedItem(JSONObject json) throws JSONException {
    // The date arrives in seconds and is scaled to milliseconds, e.g. 90 becomes 90000; a missing
    // date gives 0, the epoch.
    Date date = new Date(json.optLong("date") * 1000);
    this.values.put(columns.dateColumn, date);
    // optString and optLong give an empty string and 0 for absent keys, so every column gets a
    // value even when its key is missing.
    String activityType = json.optString("activity_type");
    this.values.put(columns.activityTypeColumn, activityType);
    Long userId = json.optLong("user_id");
    this.values.put(columns.userIdColumn, userId);
    String userAvatar = json.optString("user_avatar");
    this.values.put(columns.userAvatarColumn, userAvatar);
    String userName = json.optString("user_name");
    this.values.put(columns.userNameColumn, userName);
    Long worldId = json.optLong("world_id");
    this.values.put(columns.worldIdColumn, worldId);
    Long userWorldId = json.optLong("user_world_id");
    this.values.put(columns.userWorldIdColumn, userWorldId);
    String worldName = json.optString("world_name");
    this.values.put(columns.worldNameColumn, worldName);
    Long documentId = json.optLong("document_id");
    this.values.put(columns.documentIdColumn, documentId);
    Long commentId = json.optLong("comment_id");
    this.values.put(columns.commentIdColumn, commentId);
    String commentText = json.optString("comment_text");
    this.values.put(columns.commentTextColumn, commentText);
    commentRemoved = json.optBoolean("comment_removed");

    // Always a map, empty when mentions is absent; a repeated id keeps the label of its last
    // entry.
    HashMap<Long, String> mentions = new HashMap<Long, String>();
    JSONArray array = json.optJSONArray("mentions");
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        mentions.put(
          array.optJSONObject(i).optLong("id"),
          array.optJSONObject(i).optString("label")
        );
      }
    }
    this.mentions = mentions;
  }
}
