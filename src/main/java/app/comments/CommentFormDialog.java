/*
 * Shows a comment modal for a task row, sends the typed comment and updates that row when the
 * server accepts it. onViewCreated wires three listeners: FormTextWatcher enables sending only for
 * non-empty text, FormSendClickListener shows a spinner and sends the request with this dialog as
 * callback, and FormCancelClickListener closes the dialog. onSuccess and onError are the request's
 * callbacks, and both post their UI work to contentView so it runs on the UI thread.
 */
package app.comments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.parfois.linky.R;

import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.dialog.SpinnerDialog;
import app.feedback.Feedback;
import model2.Content;
import app.ui.Strings;
import app.ui2.DocumentViewHolder;

public final class CommentFormDialog extends DialogFragment implements ServiceCallback {
    public final Content task;
    public final Context context;
    public EditText commentInput;
    public Button sendButton;
    public Button closeButton;
    /**
     * The row that FormResultRunnable updates after a successful send.
     */
    public final DocumentViewHolder resultView;

    public View contentView;
    /**
     * Set by FormSendClickListener on each send and null until the first one, so every cancel of
     * it is guarded.
     */
    public SpinnerDialog progressDialog;

    public CommentFormDialog(DocumentViewHolder resultView, Content task, Context context){
        this.resultView = resultView;
        this.task = task;
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Cancelling by back or a touch outside only closes the dialog; unlike CommentTaskDialog,
        // there is no swipe button to reset.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
            }
        });

        return layoutInflater.inflate(R.layout.layout_coment_task_modal, viewGroup);
    }

    @Override
    public final void onViewCreated(final View view, android.os.Bundle savedInstanceState) {
        contentView = view;
        commentInput = view.findViewById(R.id.edit_text_comment);
        sendButton = view.findViewById(R.id.button_send);
        closeButton = view.findViewById(R.id.button_close);
        // Starts disabled because the input starts empty; FormTextWatcher turns it on once text
        // appears.
        sendButton.setEnabled(false);

        TextView textViewTitle = view.findViewById(R.id.textView_title);
        textViewTitle.setText(Strings.getString(R.string.TR_TASK_MESSAGE));
        commentInput.setHint(Strings.getString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        closeButton.setText(Strings.getString(R.string.TR_CERRAR));
        sendButton.setText(Strings.getString(R.string.TR_ENVIAR));

        sendButton.setOnClickListener(new FormSendClickListener(this));
        closeButton.setOnClickListener(new FormCancelClickListener(this));

        commentInput.requestFocus();
        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the comment field as soon as
        // the dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        commentInput.addTextChangedListener(new FormTextWatcher(this));
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String body) throws Exception {
        // The parsed result must be a Feedback, or the cast throws out of onSuccess; the spinner
        // is cancelled later inside FormResultRunnable rather than here.
        final Feedback result = (Feedback) serviceResult;
        contentView.post(new FormResultRunnable(this, result));
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
        // The spinner stops here, and the error's s field is shown as a short toast while the
        // dialog stays open, so the comment can be sent again.
        if (progressDialog != null) progressDialog.cancel();
        // The error's message shows on the UI thread, as a refused result's does.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), (String) error.s, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
