/*
 * Closes an IndividualGameResumeDialog from its close icon, then notifies the dialog's listener,
 * just as the accept button does.
 */
package app.dialog;

import android.view.View;

import app.json.Callback;

public final class ResumeCloseListener implements View.OnClickListener {

    public final IndividualGameResumeDialog dialog;

    public ResumeCloseListener(IndividualGameResumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        IndividualGameResumeDialog dialog = this.dialog;
        // Any dismiss exception is printed and swallowed, so the listener is still called.
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback listener = dialog.listener;
        if (listener != null) {
            listener.onDone();
        }
    }
}
