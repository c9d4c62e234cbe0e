/*
 * Applies a send result to a CommentTaskDialog on the UI thread, posted from the dialog's
 * onSuccess.
 */
package app.comments;

import android.widget.Toast;

import app.feedback.Feedback;

public final class CommentResultRunnable implements Runnable {
    public final Feedback result;
    public final CommentTaskDialog dialog;
    public CommentResultRunnable(CommentTaskDialog dialog, Feedback result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        // On success, the slider of whichever swipe button the dialog was built with is disabled
        // and the dialog closes; on refusal, the server's message is toasted and the dialog stays
        // open for another try.
        if (result.success) {
            if (dialog.swipeButton != null) {
                CharSequence textComment = dialog.commentInput.getText().toString();
                dialog.swipeButton.disableSlider();
            } else {
                dialog.commentInput.getText().toString();
                dialog.swipeButtonUploadFile.disableSlider();
            }

            dialog.dismiss();
        } else {
            Toast.makeText(dialog.getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
