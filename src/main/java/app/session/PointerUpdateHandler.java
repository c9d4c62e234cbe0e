/*
 * Handles the server's reply to a pointer update. On success it reads the user, the other user's
 * pointer and the room, and passes them to DensityUtils.sendChatMessagesRead with the helper's
 * context. Failures are printed and swallowed.
 */
package app.session;

import app.keys.DensityUtils;
import io.socket.emitter.Emitter;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointerUpdateHandler implements Emitter.Listener {
    public final SocketHelper helper;

    public PointerUpdateHandler(SocketHelper socketHelper) {
        helper = socketHelper;
    }

    /**
     * Handles the server's response to a pointer update.
     */
    @Override
    public final void call(Object... args) {
        try {
            Logger2.log("SocketHelper_event: respuesta actualizacion puntero");

            // A non-JSONObject argument throws ClassCastException, which the last catch handles.
            JSONObject dataObject = (JSONObject) args[0];
            boolean success = dataObject.getBoolean("success");
            if (success) {
                // All three keys are required; getLong throws JSONException for any missing one,
                // so nothing is sent.
                long userWorldId = dataObject.getLong("user_world_id");
                long otherUserPointer = dataObject.getLong("other_user_pointer");
                long roomId = dataObject.getLong("room_id");
                // Passes the other user's read pointer for this room on through DensityUtils.
                DensityUtils.sendChatMessagesRead(helper.context, roomId, userWorldId, otherUserPointer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
