/*
 * Applies a send result to a CommentFormDialog on the UI thread, posted from the dialog's
 * onSuccess.
 */
package app.comments;

import android.widget.Toast;

import app.feedback.Feedback;
import app.ui2.DocumentViewHolder;

public final class FormResultRunnable implements Runnable {
    public final Feedback result;
    public final CommentFormDialog dialog;
    public FormResultRunnable(CommentFormDialog dialog, Feedback result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        // The spinner stops for both outcomes before either one is handled.
        if (dialog.progressDialog != null) dialog.progressDialog.cancel();
        if (result.success) {
            String textComment = dialog.commentInput.getText().toString();
            DocumentViewHolder holder = dialog.resultView;
            // The row is marked as completed and commented, and its task button loses its
            // listener, so the same task cannot be opened again from that row.
            holder.markTaskCompleted();
            holder.isTaskStarted = true;
            holder.isCommentSent = true;
            holder.taskButton.setOnClickListener(null);

            dialog.dismiss();
        } else {
            // On refusal, the server's message is toasted and the dialog stays open for another
            // try.
            Toast.makeText(dialog.getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
