package app.model;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed entry parsed from JSON; missing numbers become 0 and missing strings become empty.
 */
public final class ActivityFeedItem extends ParcelableEntityBase2 {
  public boolean commentRemoved;
  public HashMap<Long, String> mentions;

  public ActivityFeedItem() {

  }

  public ActivityFeedItem(JSONObject json) throws JSONException {
    // Seconds to milliseconds, for example 60 becomes 60000.
    Date date = new Date(json.optLong("date") * 1000);
    this.values.put(columns.date, date);
    String activityType = json.optString("activity_type");
    this.values.put(columns.activityType, activityType);
    Long userId = json.optLong("user_id");
    this.values.put(columns.userId, userId);
    String userAvatar = json.optString("user_avatar");
    this.values.put(columns.userAvatar, userAvatar);
    String userName = json.optString("user_name");
    this.values.put(columns.userName, userName);
    Long worldId = json.optLong("world_id");
    this.values.put(columns.worldId, worldId);
    Long userWorldId = json.optLong("user_world_id");
    this.values.put(columns.userWorldId, userWorldId);
    String worldName = json.optString("world_name");
    this.values.put(columns.worldName, worldName);
    Long documentId = json.optLong("document_id");
    this.values.put(columns.documentId, documentId);
    Long commentId = json.optLong("comment_id");
    this.values.put(columns.commentId, commentId);
    String commentText = json.optString("comment_text");
    this.values.put(columns.commentText, commentText);
    // A missing comment_removed flag reads as false.
    commentRemoved = json.optBoolean("comment_removed");

    HashMap<Long, String> mentions = new HashMap<Long, String>();
    JSONArray array = json.optJSONArray("mentions");
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        // A non-object entry makes optJSONObject return null and throws NullPointerException; a
        // repeated id keeps the last label.
        mentions.put(
          array.optJSONObject(i).optLong("id"),
          array.optJSONObject(i).optString("label")
        );
      }
    }
    // Always set, and empty when there is no mentions array.
    this.mentions = mentions;
  }
}
