/*
 * Returns from the comment step to the file list by showing the fragment's file layout and hiding
 * the comment layout, which reverses ShowCommentClickListener.
 */
package app.comments;

import android.view.View;

public final class BackToFileClickListener implements View.OnClickListener{
    public final UploadFileFragment fragment;

    public BackToFileClickListener(UploadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fileLayout.setVisibility(View.VISIBLE);
        fragment.commentLayout.setVisibility(View.INVISIBLE);
    }
}
