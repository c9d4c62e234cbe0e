/*
 * Closes an IndividualGameResumeDialog when its accept button is tapped, then notifies the
 * dialog's listener.
 */
package app.dialog;

import android.view.View;

import app.json.Callback;

public final class ResumeAcceptListener implements View.OnClickListener {

    public final IndividualGameResumeDialog dialog;

    public ResumeAcceptListener(IndividualGameResumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        IndividualGameResumeDialog dialog = this.dialog;
        // A failure while dismissing is only printed, so listener.onDone still runs.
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
