/*
 * Handles the server's knowledge radar reply. On success it reads cat_id and, if the helper has a
 * cached editor state, casts that state to MyKnowledgeActivity and posts a CategorySelectTask for
 * the category on the activity's mainHandler3. Exceptions inside the try are printed and
 * swallowed.
 */
package app.session;

import io.socket.emitter.Emitter;
import editor.EditorState;

import com.zenmeren.wikiquiz.knowledge.CategorySelectTask;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for my knowledge callbacks
 */
public final class KnowledgeRadarHandler implements Emitter.Listener {
    public final SocketHelper helper;

    public KnowledgeRadarHandler(SocketHelper socketHelper) {
        helper = socketHelper;
    }

    /**
     * Handles the server's knowledge radar response.
     */
    @Override
    public final void call(Object... args) {
        Logger2.log("SocketHelper_event: respuesta Knowledge radar");
        // SocketHelper.socket is read statically outside the try, so a null socket makes the
        // exception escape this listener.
        Logger2.log("SocketHelper_id: " + SocketHelper.socket.id());
        try {
            JSONObject dataObject = (JSONObject) args[0];
            boolean success = dataObject.getBoolean("success");
            if (success) {
                long catId = dataObject.getLong("cat_id");
                EditorState editorState = helper.editorCache;
                if (editorState != null) {
                    // A cached state of any other type throws ClassCastException, which is caught
                    // below, and no task is posted.
                    MyKnowledgeActivity myKnowledgeActivity = (MyKnowledgeActivity) editorState;
                    myKnowledgeActivity.mainHandler3.post(new CategorySelectTask(myKnowledgeActivity, catId));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
