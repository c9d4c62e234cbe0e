/*
 * Handles a socket event carrying a new chat message. The JSON payload is read into a ChatMessage,
 * and a message whose record id and room id match the last handled one is dropped; those ids are
 * kept in static SocketHelper fields. For a new message it stores those ids, sets the user id from
 * user_world_id, picks the other participant from user_worlds_ids, and forwards everything through
 * DensityUtils.sendChatMessageReceived. When user_world_id differs from the session user, it also
 * sends a received-message notification and posts a badge increment to the menu activity. Any
 * exception is printed and the event is dropped.
 */
package app.session;

import app.challenges.IncrementBadgeRunnable;
import app.keys.DensityUtils;
import io.socket.emitter.Emitter;
import app.model.ChatMessage;
import app.model.UserWorld;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinRoomHandler implements Emitter.Listener {
    public final SocketHelper helper;

    public JoinRoomHandler(SocketHelper socketHelper) {
        helper = socketHelper;
    }

    /**
     * Handles a chat message event sent by the server.
     */
    @Override
    public final void call(Object... args) {
        final SocketHelper socketHelper = helper;
        try {
            // A first argument that is not a JSONObject throws ClassCastException, and a missing
            // success key throws JSONException; the outer catches print both.
            JSONObject dataObject = (JSONObject) args[0];
            boolean success = dataObject.getBoolean("success");
            if (success && dataObject.optJSONObject("message") != null) {
                final ChatMessage chatMessage = new ChatMessage(dataObject.optJSONObject("message"));
                Integer typeRoom = null;
                Integer roomType;
                // optInt yields 0 for a missing key. If room is absent, the call on null throws,
                // which leaves roomType null while typeRoom keeps the value already read.
                try {
                    typeRoom = dataObject.optJSONObject("message").optInt("type_room");
                    roomType = dataObject.optJSONObject("room").optInt("type");
                } catch (Exception e) {
                    e.printStackTrace();
                    roomType = null;
                }
                try {
                    // Skip a repeat of the last handled message
                    if (SocketHelper.lastMessageId == null || !SocketHelper.lastMessageId.equals(chatMessage.getRecordId()) ||
                            !SocketHelper.lastRoomId.equals(chatMessage.getRoomId())) {
                        // Message and room are remembered, so the same message sent again is
                        // skipped.
                        SocketHelper.lastRoomId = chatMessage.getRoomId();
                        // Both ids are stored before the rest of the work, so a message that later
                        // fails in this block still counts as handled and a resend is skipped.
                        SocketHelper.lastMessageId = chatMessage.getRecordId();
                        UserWorld otherUserWorld;
                        // -1 marks an absent user_world_id; in that case the message's own user id
                        // is left as parsed.
                        long userWorldId = dataObject.optLong("user_world_id", -1);
                        if (userWorldId != -1) {
                            chatMessage.values.put(chatMessage.schema.userIdColumn, userWorldId);
                        }
                        if (dataObject.optJSONObject("user") != null) {
                            otherUserWorld = new UserWorld(dataObject.optJSONObject("user"));
                        } else {
                            otherUserWorld = null;
                        }
                        long otherUserWorldId = -1;
                        if (dataObject.optJSONArray("user_worlds_ids") != null) {
                            JSONArray userWorldsId = dataObject.optJSONArray("user_worlds_ids");
                            // Only indices 0 and 1 are checked, and the last one that differs from
                            // userWorldId wins: ids [5, 9] with userWorldId 5 give 9. A missing
                            // index reads as 0.
                            for (int i = 0; i <= 1; i++) {
                                if (userWorldsId.optLong(i) != userWorldId) {
                                    otherUserWorldId = userWorldsId.optLong(i);
                                }
                            }
                        }
                        if (userWorldId != SessionManager.getInstance().getUserId()) {
                            socketHelper.notifyMessageReceived(socketHelper.context, chatMessage.getRoomId(),
                                    new Date().getTime());
                        }
                        DensityUtils.sendChatMessageReceived(socketHelper.context, chatMessage, userWorldId,
                                otherUserWorld, otherUserWorldId, roomType, typeRoom);

                        // The badge runnable is posted to the activity's main handler, and only
                        // when a menu activity is attached.
                        if (userWorldId != SessionManager.getInstance().getUserId()
                                && socketHelper.menuActivity != null) {
                            MenuActivity menuActivity = socketHelper.menuActivity;
                            menuActivity.mainHandler.post(new IncrementBadgeRunnable(menuActivity));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
