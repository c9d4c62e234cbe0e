package app.dialog;

import android.view.View;

import app.login.handlers.ConsentCallback;

/**
 * A GDPR dialog's answer button, the counterpart of its deny button: tells the dialog's listener
 * that it closed, closes it, and hands the answer (0 accepts) with the boxes that were shown to
 * the consent callback.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final GdprDialog dialog;
    public final int answer;
    public final ConsentCallback callback;

    public ActionClickListener(GdprDialog dialog, int answer, ConsentCallback callback) {
        this.dialog = dialog;
        this.answer = answer;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onDone();
        }
        dialog.close();
        boolean gdprShown = dialog.checkGdpr.getVisibility() == View.VISIBLE;
        boolean userDataShown = dialog.checkGdprUserData.getVisibility() == View.VISIBLE;
        callback.onConsentSelected(answer == 0, gdprShown, userDataShown);
    }
}
