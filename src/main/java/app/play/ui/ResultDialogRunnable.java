/*
 * Decides what follows a finished game from the progress result: fewer than two tries shows an
 * assessment dialog wired back to the activity, otherwise the activity is closed.
 */
package app.play.ui;

import app.network.parsers.GameProgress;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

public final class ResultDialogRunnable implements Runnable {
    public final IndividualGameActivity activity;
    public final GameProgress result;

    public ResultDialogRunnable(IndividualGameActivity activity, GameProgress result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        int tries = result.tries;
        // Zero tries passes false to the dialog and one try passes true; two or more skip the
        // dialog. A failure while showing it is only printed, which leaves the activity open.
        if (tries < 2) {
            AssessmentDialog assessmentDialog = new AssessmentDialog(activity, tries > 0);
            assessmentDialog.callback = activity;
            assessmentDialog.game = activity;
            try {
                assessmentDialog.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.finish();
        }
    }
}
