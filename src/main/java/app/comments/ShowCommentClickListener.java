/*
 * Moves from the file list to the comment step by showing the comment layout and setting the file
 * layout to GONE; BackToFileClickListener switches them back.
 */
package app.comments;

import android.view.View;

public final class ShowCommentClickListener implements View.OnClickListener{
    public final UploadFileFragment fragment;

    public ShowCommentClickListener(UploadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.commentLayout.setVisibility(View.VISIBLE);
        fragment.fileLayout.setVisibility(View.GONE);
    }
}
