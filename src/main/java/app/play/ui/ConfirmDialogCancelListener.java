/*
 * Click handler for a GameResumeDialog. It dismisses the dialog, logging any failure, and then
 * runs resumeCallback when one is set.
 */
package app.play.ui;

import android.view.View;

import app.json.Callback;

public final class ConfirmDialogCancelListener implements View.OnClickListener {
    public final GameResumeDialog dialog;

    public ConfirmDialogCancelListener(GameResumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback resumeCallback = dialog.resumeCallback;
        // With a null callback, the click only dismisses.
        if (resumeCallback != null) {
            resumeCallback.onDone();
        }
    }
}
