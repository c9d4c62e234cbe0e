/*
 * BaseActivity.showTitledDialog posts this to show an informational alert with a title, a message
 * and an accept button on a live activity.
 */
package app.ui3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.ui.Strings;

import com.parfois.linky.R;

import text.StringUtils;

/**
 * Shows a dialog with title, message and an accept button if the message is not empty.
 */
public final class ShowTitledDialogRunnable implements Runnable {

    public final Context context;
    public final String title;
    public final String message;

    public ShowTitledDialogRunnable(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The guards apply in order: the context must be an Activity, it must not be finishing,
        // and the message must not be empty. The accept text is fetched before the message check.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                String acceptText = Strings.getString(R.string.TR_ACEPTAR);
                if (!StringUtils.isEmpty(message)) {
                    // A null listener leaves the accept button with the dialog's default close
                    // behavior. This dialog stays cancelable, unlike the confirm variants.
                    new AlertDialog.Builder(context)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(acceptText, null)
                            .show();
                }
            }
        }
    }
}
