/*
 * Closes the comment form dialog when its close button is clicked, with no other state to reset.
 */
package app.comments;

import android.view.View;

public final class FormCancelClickListener implements View.OnClickListener {
    public final CommentFormDialog dialog;
    public FormCancelClickListener(CommentFormDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
