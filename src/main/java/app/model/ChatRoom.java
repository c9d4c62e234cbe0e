/*
 * Chat room model that keeps its fields in the inherited values map under schema columns. It is
 * built either from one participant or from a server JSON object. The JSON constructor fills the
 * scalar fields first, then the participants according to the type, then the latest message.
 * getType and isPrivate read the stored type, and containsUser scans the participants. The static
 * rooms list is not initialized here.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatRoom extends ChatThread {
    public static ArrayList<ChatRoom> rooms;
    public boolean muted;

    public ChatRoom() {
    }

    // Rooms without a stored type count as type 1 (private).
    public final Integer getType() {
        // A JSON-built room always stores a type, because optInt gives 0 for a missing key, so
        // such a room reports 0 and isPrivate is false.
        Object obj = this.values.get(schema.type);
        if (obj == null) {
            return 1;
        }
        return (Integer) this.values.get(schema.type);
    }

    /**
     * Linear scan over getUsers that compares with Long.equals, so ids match by value; an empty
     * participant list returns false.
     */
    public final boolean containsUser(Long l) {
        Iterator<UserWorld> it = getUsers().iterator();
        while (it.hasNext()) {
            if (it.next().getUserId().equals(l)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPrivate() {
        return getType().equals(1);
    }

    /**
     * This constructor stores no type, so getType falls back to 1 and the room counts as private.
     */
    public ChatRoom(UserWorld chatUser) {
        addUser(chatUser);
    }

    public ChatRoom(JSONObject jSONObject) throws JSONException {
        setChatId(jSONObject.optLong("id"));
        Integer valueOf = Integer.valueOf(jSONObject.optInt("type"));
        this.values.put(schema.type, valueOf);
        Long valueOf2 = Long.valueOf(jSONObject.optLong("user_pointer"));
        this.values.put(schema.user_pointer, valueOf2);
        Long valueOf3 = Long.valueOf(jSONObject.optLong("other_user_pointer"));
        this.values.put(schema.other_user_pointer, valueOf3);
        Integer valueOf4 = Integer.valueOf(jSONObject.optInt("total_unread_messages"));
        this.values.put(schema.total_unread_messages, valueOf4);
        // Unlike the other keys, a missing write_enabled defaults to true rather than false.
        Boolean valueOf5 = Boolean.valueOf(jSONObject.optBoolean("write_enabled", true));
        this.values.put(schema.write_enabled, valueOf5);
        // Types 2 and 3 take icon, title, color and every entry of users; absent strings become
        // empty and an absent users array adds nobody.
        if (getType().equals(2) || getType().equals(3)) {
            String optString = jSONObject.optString("icon");
            this.values.put(schema.icon, optString);
            String optString2 = jSONObject.optString("title");
            this.values.put(schema.title, optString2);
            String optString3 = jSONObject.optString("color");
            this.values.put(schema.color, optString3);
            JSONArray optJSONArray = jSONObject.optJSONArray("users");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    addUser(new UserWorld(optJSONArray.getJSONObject(i)));
                }
            }
        } else {
            // The other participant is only added when it is not the current user.
            JSONObject optJSONObject = jSONObject.optJSONObject("user");
            if (optJSONObject != null && optJSONObject.optLong("user_world_id") != androidx.activity.result.d_2.a()) {
                addUser(new UserWorld(optJSONObject));
            }
        }
        // Only the single last_message object is attached, and only after the participants have
        // been added.
        JSONObject optJSONObject2 = jSONObject.optJSONObject("last_message");
        if (optJSONObject2 != null) {
            addMessage(new ChatMessage(optJSONObject2));
        }
    }
    /** Marks a room the current document was already sent to. */
    public boolean sent;
}
