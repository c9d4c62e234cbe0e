/*
 * Chat message record, built empty or from a server JSON object, that the chat screens query when
 * they render a conversation. The JSON constructor fills the shared values map through the schema
 * columns, and the getters read those columns back. Several getters derive from getPoints, which
 * is compared with the signed-in user's id and with each UserWorld's getLastSeen.
 * getBubbleDrawable combines getOrder with neighbor flags that the list passes in to pick a
 * background.
 */
package app.model;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.ForeignKeyRef;
import app.json.JsonChecks;
import app.ui.SessionManager;

public final class ChatMessage extends ScoredRecord {
    public DocTypeInfo author;
    public boolean visible = true;
    /** Set once the server has acknowledged the message the user sent. */
    public boolean confirmed;

    /**
     * Plain bubbles are used when getOrder is 1 or 3 or showHuman is set, document bubbles when it
     * is 2, and -1 when none applies. The plain branch is tested first, so order 2 with showHuman
     * true still gets a plain bubble. Example: order 2, own message, hasPrevious false gives
     * bg_chat_first_message_user_document; a friend's order 2 message gets one drawable whatever
     * hasNext is.
     */
    public final int getBubbleDrawable(boolean hasPrevious, boolean hasNext, boolean showHuman) {
        if (getOrder().equals(1) || getOrder().equals(3) || showHuman) {
            if (isFromCurrentUser() && !hasPrevious) {
                return R.drawable.bg_chat_first_message_user;
            } else if (isFromCurrentUser()) {
                return R.drawable.bg_chat_middle_message_user;
            } else if (!hasNext) {
                return R.drawable.bg_chat_last_message_friend;
            } else {
                return R.drawable.bg_chat_middle_message_friend;
            }
        } else if (getOrder().equals(2)) {
            if (isFromCurrentUser() && !hasPrevious) {
                return R.drawable.bg_chat_first_message_user_document;
            } else if (isFromCurrentUser()) {
                return R.drawable.bg_chat_middle_message_user_document;
            } else {
                return R.drawable.bg_chat_message_friend_document;
            }
        }
        return -1;
    }

    public final boolean isFromCurrentUser() {
        // The comparison uses equals on boxed values, so a null getPoints throws here.
        return getPoints().equals(SessionManager.getInstance().getUserId());
    }

    public final Date getDisplayDate() {
        // When d_2.a() matches getPoints, the inherited getDate is returned; otherwise the receive
        // date column is read, which stays null when the JSON had no nonzero receive_date.
        if (androidx.activity.result.d_2.a() == getPoints().longValue()) {
            return getDate();
        }
        return (Date) values.get(schema.receiveDateColumn);
    }

    /**
     * The message's id, which the room's read pointers (the newest message id that a member read,
     * as ChatListAdapter compares them) are compared with; null while the message is unsent.
     */
    public final Long getReadTime() {
        ForeignKeyRef id = (ForeignKeyRef) values.get(schema.idColumn18);
        return id == null ? null : id.getId();
    }

    public final UserWorld findUserWorld(ArrayList<UserWorld> userWorldList) {
        // A getPoints equal to d_2.a() returns a0_2.g() without searching. Otherwise the first
        // UserWorld whose getLastSeen equals getPoints wins, and a null or empty list, or no
        // match, gives null.
        if (androidx.activity.result.d_2.a() == getPoints().longValue())
            return androidx.activity.a0_2.g();
        if (userWorldList != null && userWorldList.size() > 0) {
            for (UserWorld user : userWorldList) {
                if (getPoints().equals(user.getLastSeen()))
                    return user;
            }
        }
        return null;
    }

    public ChatMessage() {
    }

    public ChatMessage(JSONObject json) throws JSONException {
        if (json == null) {
            JsonChecks.throwNotExist(ChatMessage.class);
            throw new NullPointerException();
        }
        // optLong yields 0 for a missing or non-numeric key, and that 0 is wrapped in a
        // ForeignKeyRef like any other id.
        Long id = json.optLong("id");
        values.put(schema.idColumn18, id == null ? null : new ForeignKeyRef(id, QuestionStore.instance));
        setRelation(schema.parentRelation, null);

        Integer type = json.optInt("type");
        values.put(schema.typeColumn, type);
        Long roomId = json.optLong("room_id");
        values.put(schema.roomIdColumn, roomId);
        // The server sends seconds, and multiplying by 1000 gives the milliseconds Date expects,
        // so 1500 becomes 1,500,000 ms. A missing send_date becomes the epoch.
        Date sendDate = new Date(json.optLong("send_date") * 1000L);
        values.put(schema.sendDateColumn, sendDate);
        // A zero or absent receive_date leaves the column unset rather than storing the epoch.
        if(json.optLong("receive_date") != 0L) {
            Date receiveDate = new Date(json.optLong("receive_date") * 1000L);
            values.put(schema.receiveDateColumn, receiveDate);
        }
        String payload = json.optString("payload");
        values.put(schema.payloadColumn, payload);
        Long userId = json.optLong("user_world_id");
        values.put(schema.userIdColumn, userId);

        if(json.optJSONArray("user_worlds_ids") != null) {
            JSONArray users = json.optJSONArray("user_worlds_ids");
            for(int i = 0; i < users.length(); i++) {
                // The entries that differ from getPoints (the other members) are read and not kept.
                if(users.optLong(i) != getPoints().longValue()) {
                    users.optLong(i);
                }
            }
        }
    }
}
