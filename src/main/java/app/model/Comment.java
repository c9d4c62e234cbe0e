/*
 * Builds a comment from one server JSON object, storing most fields in the inherited values map
 * keyed by schema columns, while likes and mentions live in their own collections. The accessors
 * at the end read those same stored values under several names, so the comment screens can get
 * text, author, parent and icon without touching the map.
 */
package app.model;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonChecks;
import app.ui.SessionManager;
import text.StringUtils;

public final class Comment extends WorldEntity
{
    public HashSet<Long> likes;
    public HashMap<Long, String> mentions;

    public Comment() {}

    /**
     * The opt getters never fail on a missing key: absent numbers read as 0 and absent strings as
     * empty, except response_to_id, which defaults to -1.
     */
    public Comment(JSONObject jsonComment) throws JSONException {
        if (jsonComment == null) JsonChecks.throwNotExist(Comment.class);
        this.setCommentId(jsonComment.optLong("id"));
        Long documentId = jsonComment.optLong("document_id");
        values.put(schema.documentIdColumn, documentId);
        this.setWorldName(jsonComment.optString("comment"));
        String icon = jsonComment.optString("icon");
        values.put(schema.iconColumn, icon);
        Long userWorldId = jsonComment.optLong("user_world_id");
        values.put(schema.userWorldIdColumn, userWorldId);
        String username = jsonComment.optString("username");
        values.put(schema.usernameColumn, username);
        // The server value is in seconds, and Date expects milliseconds, so 90 becomes 90000.
        Date date = new Date(jsonComment.optLong("date") * 1000);
        values.put(schema.dateColumn, date);
        Long response_to_id = jsonComment.optLong("response_to_id",-1L);
        values.put(schema.responseToIdColumn, response_to_id);
        HashSet<Long> likes = new HashSet<>();
        JSONArray like_user_world_ids = jsonComment.optJSONArray("like_user_world_ids");
        // Ids go into a set, so a user listed twice counts as one like; a missing array leaves the
        // set empty rather than null.
        if(like_user_world_ids!=null)
            for(int i = 0; i < like_user_world_ids.length(); i++)
                likes.add(like_user_world_ids.optLong(i));
        this.likes = likes;

        HashMap<Long,String>mentions = new HashMap<>();
        JSONArray mentions_json = jsonComment.optJSONArray("mentions");
        if(mentions_json!=null) {
            // Each mention entry is an object with id and label; a repeated id keeps the label
            // from its last entry.
            for (int i = 0; i < mentions_json.length(); i++) {
                mentions.put(mentions_json.optJSONObject(i).optLong("id"),mentions_json.optJSONObject(i).optString("label"));
            }
        }
        this.mentions = mentions;
    }

	/**
	 * Uses the stored icon when it is non-empty, otherwise the current ColorEntity's color name
	 * when one exists, and otherwise returns an empty string, so the result is never null.
	 */
	public String getIcon()
	{
		String iconResName = "";
		Object iconValue = values.get(schema.iconColumn);
		if (!StringUtils.isEmpty((String) iconValue)) {
            iconResName = (String) iconValue;
        }else if(!(ColorEntity.findInstance()==null) && !StringUtils.isEmpty(ColorEntity.findInstance().getColorName())){
			iconResName= ColorEntity.findInstance().getColorName();
		}
		return iconResName;
	}

	/**
	 * Compares against the session's user id, so likes must already be filled, as the JSON
	 * constructor does.
	 */
	public boolean isLikedByMe() {
		return likes.contains(SessionManager.getInstance().getUserId());
	}

    /**
     * Needs a stored date, which the JSON constructor always puts in the map.
     */
    public long getDateMillis() {
        Date date = (Date) values.get(schema.dateColumn);
        return date.getTime();
    }

    public boolean isOwnComment(){
	    return this.getTotal().equals(SessionManager.getInstance().getUserId());
    }

    /** Set when the comment text was changed after posting. */
    public boolean edited;

    // Read by the comment screens under these names.
    // The comment's own id is the record's id, which the screens read with getId().
    public final Long getCommentId() { return getId(); }
    public final void setCommentId(Long id) { setValue(schema.oidColumn, id); }
    // The comment that this one answers (its response_to_id; -1 for none).
    public final Long getReplyTargetId() { return getParentId(); }
    public final Long getParentId() { return (Long) values.get(schema.responseToIdColumn); }
    public final String getText() { return getWorldName(); }
    public final void setText(String text) { setWorldName(text); }
    public final void setUnalteredComment(String text) { setWorldName(text); }
    public final String getUserName() { return (String) values.get(schema.usernameColumn); }
    public final String getUsername() { return getUserName(); }
    public final Long getUserId() { return (Long) values.get(schema.userWorldIdColumn); }
    public final Long getAuthorId() { return getUserId(); }
    public final String getImageUrl() { return getIcon(); }
}
