/*
 * Shows an alert dialog whose positive button runs a caller-supplied listener and whose negative
 * button finishes the given BaseActivity. All values are captured in the constructor so the dialog
 * can be built later from a queue. run builds nothing unless the context is a live Activity and
 * the message is non-empty, so no dialog opens on a finishing activity or with an empty body.
 */
package app.ui3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import text.StringUtils;

/**
 * Shows a non-cancelable dialog whose negative button finishes the activity.
 */
public final class ShowConfirmDialogRunnable implements Runnable {

    /**
     * The activity that the negative button finishes. It may differ from context, which only hosts
     * the dialog.
     */
    public final BaseActivity activity;
    public final Context context;
    public final String message;
    public final String title;
    public final String positiveButtonText;
    public final DialogInterface.OnClickListener positiveListener;
    public final String negativeButtonText;

    public ShowConfirmDialogRunnable(BaseActivity activity,
                                     Context context,
                                     String message,
                                     String title,
                                     String positiveButtonText,
                                     DialogInterface.OnClickListener positiveListener,
                                     String negativeButtonText) {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.positiveListener = positiveListener;
        this.negativeButtonText = negativeButtonText;
    }

    @Override
    public void run() {
        // If any guard fails, the dialog is skipped silently. setCancelable(false) stops back and
        // outside taps from closing it, so the two buttons are the only ways out.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && !StringUtils.isEmpty(message)) {
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, positiveListener)
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
