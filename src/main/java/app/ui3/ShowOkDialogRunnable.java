/*
 * Captures a context and message so the dialog can be shown later from a Handler, as
 * BaseActivity.showOkDialog does.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;

import app.ui.Strings;

import com.parfois.linky.R;

import app.ui.DialogUtils;

/**
 * Shows a message dialog with an accept button if the activity is still alive.
 */
public final class ShowOkDialogRunnable implements Runnable {

    public final Context context;
    public final String message;

    public ShowOkDialogRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // An empty message still opens the dialog here. Only a null, non-Activity or finishing
        // context skips it.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            String acceptText = Strings.getString(R.string.TR_ACEPTAR);
            DialogUtils.showMessage(context, message, acceptText);
        }
    }
}
