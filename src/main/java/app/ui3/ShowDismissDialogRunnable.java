/*
 * Shows a non-cancelable alert for a message with a caller-supplied positive action and a negative
 * button that only closes the dialog through DismissOnClickListener. run builds the dialog only
 * when the context is an Activity that is not finishing and the message is not empty.
 */
package app.ui3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.login.handlers.LogoutConfirmListener;

import text.StringUtils;

/**
 * Shows a non-cancelable dialog without title whose negative button only dismisses it.
 */
public final class ShowDismissDialogRunnable implements Runnable {

    public final Context context;
    public final String message;
    public final String title;
    public final String positiveButtonText;
    public final DialogInterface.OnClickListener positiveListener;
    public final String negativeButtonText;

    /**
     * The constructor takes no title and fixes the title field itself. The positive listener must
     * be a LogoutConfirmListener, even though the field accepts any
     * DialogInterface.OnClickListener.
     */
    public ShowDismissDialogRunnable(Context context,
                                     String message,
                                     String positiveButtonText,
                                     LogoutConfirmListener positiveListener,
                                     String negativeButtonText) {
        this.context = context;
        this.message = message;
        this.title = "";
        this.positiveButtonText = positiveButtonText;
        this.positiveListener = positiveListener;
        this.negativeButtonText = negativeButtonText;
    }

    @Override
    public void run() {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && !StringUtils.isEmpty(message)) {
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, positiveListener)
                    .setNegativeButton(negativeButtonText, new DismissOnClickListener())
                    .setCancelable(false)
                    .show();
        }
    }
}
