/*
 * Close-button handler for an AssessmentDialog: it dismisses the dialog, then runs the dialog's
 * callback only when a game listener is attached.
 */
package app.play.ui;

import android.view.View;

public final class AssessmentDialogCloseListener implements View.OnClickListener {
    public final AssessmentDialog assessmentDialog;

    public AssessmentDialogCloseListener(AssessmentDialog assessmentDialog) {
        this.assessmentDialog = assessmentDialog;
    }

    @Override
    public final void onClick(View view) {
        // A failed dismiss is only logged, so the check below still runs.
        try {
            assessmentDialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (assessmentDialog.game != null) {
            assessmentDialog.callback.onDone();
        }
    }
}
