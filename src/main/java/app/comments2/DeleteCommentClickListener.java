/*
 * Runs when the dialog button it is attached to is clicked, and asks to delete the comment shown
 * in one row. It builds a JSON object holding the comment's id and emits it as a
 * remove_comment_request event through the app's socket helper. The adapter's list is not changed
 * here.
 */
package app.comments2;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SocketHelper;

public final class DeleteCommentClickListener implements DialogInterface.OnClickListener {
    public final CommentAdapter.CommentViewHolder holder;

    public DeleteCommentClickListener(CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.getClass();
        SocketHelper socket = WikiQuizApplication.serviceLocator;
        long comment_id = holder.comment.getId();
        socket.getClass();
        try {
            JSONObject params = new JSONObject();
            // A JSONException while building the payload is printed, and in that case no event is
            // sent.
            params.put("comment_id", comment_id);

            socket.emitEvent(socket.context, "remove_comment_request", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
