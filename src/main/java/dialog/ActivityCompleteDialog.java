/*
 * Result dialog opened over an IndividualGameActivity; the activity is passed straight to
 * GameResultDialog.
 */
package dialog;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

import app.dialog.GameResultDialog;

/**
 * The result dialog shown when an activity (a game played as part of a document) is complete;
 * the screen fills its texts, counts and colours.
 */
public final class ActivityCompleteDialog extends GameResultDialog {

    public ActivityCompleteDialog(IndividualGameActivity activity) {
        super(activity);
    }
}
