/*
 * Dialog button handler that sends the challenge screen's stored gameResult through
 * sendGameResult, ignoring which button was pressed.
 */
package app.play.ui;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

public final class ChallengeResumeListener implements DialogInterface.OnClickListener {
    public final ChallengeGameActivity activity;

    public ChallengeResumeListener(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.sendGameResult(activity.gameResult);
    }
}
