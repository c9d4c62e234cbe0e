/*
 * Dialog button handler that restarts the individual game by passing the activity's current
 * questionData back to startEngine, whichever button was pressed.
 */
package app.play.ui;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

public final class IndividualGameRetryListener implements DialogInterface.OnClickListener {
    public final IndividualGameActivity activity;

    public IndividualGameRetryListener(IndividualGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startEngine(activity.questionData);
    }
}
