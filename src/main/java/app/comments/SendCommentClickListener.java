/*
 * Sends the text typed in a CommentTaskDialog as a request for the dialog's task, showing a
 * spinner until the dialog's callbacks stop it.
 */
package app.comments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import api.ResponseParser2;
import app.data.result.RequestExecutor;
import app.dialog.SpinnerDialog;
import app.model.Document;
import app.network.request.ApiRequest;

public final class SendCommentClickListener implements View.OnClickListener {
    public final CommentTaskDialog dialog;
    public SendCommentClickListener(CommentTaskDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Document finalTask = dialog.task;
        String newComment = dialog.commentInput.getText().toString();

        // With no task, the click does nothing: no request is sent and no spinner is shown.
        if (finalTask != null) {
            // The request carries the task's user id, unboxed to a long, and the comment text.
            ApiRequest request = new ApiRequest(finalTask.getUserId().longValue(), newComment);
            ResponseParser2 parser = new ResponseParser2(17);

            FragmentActivity activity = dialog.getActivity();
            // A new spinner is made on each click and stored on the dialog, whose onSuccess and
            // onError cancel it.
            dialog.progressDialog = new SpinnerDialog(activity);
            dialog.progressDialog.show();

            // The dialog is the callback, so a success reaches CommentResultRunnable through
            // onSuccess, and a failure is toasted through onError.
            new RequestExecutor<>(parser).sendAsync(request, dialog);
        }
    }
}
