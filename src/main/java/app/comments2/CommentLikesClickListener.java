/*
 * Reads the comment from its row holder at tap time. A recycled row therefore opens the likes of
 * whatever comment it shows at that moment.
 */
package app.comments2;

import android.view.View;

import app.ui.IntentNavigator;

import model2.Content;

/**
 * Opens the list of users who liked the comment of this row (list type 5, asked by the comment's
 * id, carried as the list's document id).
 */
public final class CommentLikesClickListener implements View.OnClickListener {
    public final CommentAdapter.CommentViewHolder holder;

    public CommentLikesClickListener(CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // A blank document object serves only to carry the comment id to the user list screen.
        Content likedComment = new Content();
        likedComment.setDocumentId(holder.comment.getCommentId());
        IntentNavigator.openUserList(5, holder.adapter.context, likedComment);
    }
}
