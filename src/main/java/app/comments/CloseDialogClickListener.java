/*
 * Closes a comment task dialog when its close button is clicked, first clearing fragmentShown on
 * the dialog's swipe button.
 */
package app.comments;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final CommentTaskDialog dialog;
    public CloseDialogClickListener(CommentTaskDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        // The plain swipe button is used when set; otherwise the upload variant must be non-null,
        // the same choice the dialog's cancel listener makes.
        if (dialog.swipeButton != null) {
            dialog.swipeButton.fragmentShown = false;
        } else {
            dialog.swipeButtonUploadFile.fragmentShown = false;
        }

        dialog.dismiss();
    }
}
