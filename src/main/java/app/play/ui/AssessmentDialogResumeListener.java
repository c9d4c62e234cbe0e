/*
 * Accept-button handler for an AssessmentDialog: it dismisses the dialog and, when a game listener
 * is attached, starts loading questions through loadQuestionData.
 */
package app.play.ui;

import android.view.View;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

import app.dialog.DocumentationGameDialog;

public final class AssessmentDialogResumeListener implements View.OnClickListener {
    public final AssessmentDialog assessmentDialog;

    public AssessmentDialogResumeListener(AssessmentDialog assessmentDialog) {
        this.assessmentDialog = assessmentDialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            assessmentDialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DocumentationGameDialog.DocumentationGameListener game = assessmentDialog.game;
        // The listener is cast to IndividualGameActivity, so a stored game of any other type
        // throws ClassCastException.
        if (game != null) {
            ((IndividualGameActivity) game).loadQuestionData();
        }
    }
}
