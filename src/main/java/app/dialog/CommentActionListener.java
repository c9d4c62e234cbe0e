/*
 * Click handler for CommentChangeDialog's accept area: a tap only dismisses the dialog, while the
 * activity and comment id given to the constructor stay in public final fields.
 */
package app.dialog;

import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;

/** The accept area of CommentChangeDialog: the notice about the changed comment is closed. */
public final class CommentActionListener implements View.OnClickListener {
    public final CommentChangeDialog dialog;
    public final MenuActivity activity;
    public final long commentId;

    public CommentActionListener(CommentChangeDialog dialog, MenuActivity activity, long commentId) {
        this.dialog = dialog;
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
