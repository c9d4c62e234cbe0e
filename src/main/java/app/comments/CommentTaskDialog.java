/*
 * Shows a comment modal opened from a swipe button, sends the comment for its task and, on
 * success, disables that button's slider. It holds either a SwipeButton or a
 * SwipeButtonUploadFile. The cancel listener, CloseDialogClickListener and CommentResultRunnable
 * all pick swipeButton when it is non-null and otherwise use the upload variant.
 * CommentTextWatcher gates the send button, SendCommentClickListener starts the request with this
 * dialog as its callback, and onSuccess and onError post their UI work to contentView.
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

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.parfois.linky.R;

import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.dialog.SpinnerDialog;
import app.feedback.Feedback;
import model2.Content;
import app.ui.Strings;

public final class CommentTaskDialog extends DialogFragment implements ServiceCallback {
    public final Content task;
    public final Context context;
    public EditText commentInput;
    public Button sendButton;
    public Button closeButton;
    /**
     * At least one of these two must be non-null, because every branch that touches them falls
     * back to swipeButtonUploadFile when swipeButton is null.
     */
    public final SwipeButton swipeButton;
    public final SwipeButtonUploadFile swipeButtonUploadFile;
    public View contentView;
    /**
     * Set by SendCommentClickListener on each send and null before the first one, hence the guards
     * in both callbacks.
     */
    public SpinnerDialog progressDialog;

    public CommentTaskDialog(SwipeButtonUploadFile swipeButtonUploadFile, SwipeButton swipeButton,
                                 Content task, Context context){
        this.swipeButton = swipeButton;
        this.swipeButtonUploadFile = swipeButtonUploadFile;
        this.task = task;
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back or a touch outside clears fragmentShown on the owning swipe button, the same as the
        // close button does.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                if (swipeButton != null) {
                    swipeButton.fragmentShown = false;
                } else {
                    swipeButtonUploadFile.fragmentShown = false;
                }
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
        // Disabled until CommentTextWatcher sees non-empty text.
        sendButton.setEnabled(false);

        TextView textViewTitle = view.findViewById(R.id.textView_title);
        textViewTitle.setText(Strings.getString(R.string.TR_TASK_MESSAGE));
        commentInput.setHint(Strings.getString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        closeButton.setText(Strings.getString(R.string.TR_CERRAR));
        sendButton.setText(Strings.getString(R.string.TR_ENVIAR));

        sendButton.setOnClickListener(new SendCommentClickListener(this));
        closeButton.setOnClickListener(new CloseDialogClickListener(this));

        commentInput.requestFocus();
        // Requesting focus and SOFT_INPUT_STATE_VISIBLE make the keyboard appear over the comment
        // field at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String body) throws Exception {
        // The spinner is cancelled before the result is handled.
        if (progressDialog != null) progressDialog.cancel();
        // A result that is not a Feedback throws ClassCastException out of onSuccess; otherwise
        // CommentResultRunnable handles it on the UI thread.
        final Feedback result = (Feedback) serviceResult;

        contentView.post(new CommentResultRunnable(this, result));
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
        // The error's s field is shown as a toast and the dialog stays open, so the comment can be
        // sent again.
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
