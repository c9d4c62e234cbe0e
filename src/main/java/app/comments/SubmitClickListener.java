/*
 * Sends the document id, comment text and selected files as one asynchronous request and shows a
 * spinner while it runs. The fragment is passed as the callback, so the outcome arrives in its
 * onSuccess or onError.
 */
package app.comments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import api.ResponseParser2;
import api.request.ApiRequest;
import app.data.result.RequestExecutor;
import app.dialog.SpinnerDialog;
import app.feedback.Feedback;

import java.io.File;
import java.util.ArrayList;

public final class SubmitClickListener implements View.OnClickListener{
    public final UploadFileFragment fragment;

    public SubmitClickListener(UploadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Bundle.getLong returns 0 when "documentId" is absent, so a missing argument gives an id
        // of 0 rather than null.
        Long docId = fragment.getArguments().getLong("documentId");
        String commentText = fragment.commentEditText.getText().toString();
        ArrayList<File> files = fragment.selectedFiles;
        ApiRequest apiRequest = new ApiRequest(docId, commentText, files);
        ResponseParser2 parser = new ResponseParser2(
                17
        );
        FragmentActivity activity = fragment.getActivity();
        fragment.loadingDialog = new SpinnerDialog(activity);
        fragment.loadingDialog.show();
        RequestExecutor<Feedback> executor = new RequestExecutor<>(parser);
        executor.sendAsync(apiRequest, fragment);
        // The dialog is dismissed right after sending; onSuccess or onError later cancel the
        // loadingDialog created above.
        fragment.dismiss();
    }
}
