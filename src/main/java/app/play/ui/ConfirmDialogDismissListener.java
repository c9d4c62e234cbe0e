/*
 * Click handler that closes a GameResumeDialog, logging any failure, and then notifies
 * resumeCallback if present. It behaves the same as ConfirmDialogCancelListener, so both lead to
 * the same result.
 */
package app.play.ui;

import android.view.View;

import app.json.Callback;

public final class ConfirmDialogDismissListener implements View.OnClickListener {
    public final GameResumeDialog dialog;

    public ConfirmDialogDismissListener(GameResumeDialog dialog) {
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
        if (resumeCallback != null) {
            resumeCallback.onDone();
        }
    }
}
