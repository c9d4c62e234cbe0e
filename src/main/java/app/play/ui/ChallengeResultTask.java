/*
 * Handles the server's answer after a challenge game. A non-zero resultCode posts a
 * ChallengeResumeRunnable to the activity's handler. Zero instead resets SessionState and shows a
 * ChallengeResumeDialog that reports back to the activity.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.play.ChallengeResumeRunnable;

import app.gamedata.ChallengeData;
import app.data.game.GameInfoResponse;
import app.dialog.ChallengeResumeDialog;

public final class ChallengeResultTask implements Runnable {
    public final ChallengeGameActivity activity;

    public final GameInfoResponse matchResult;

    public ChallengeResultTask(ChallengeGameActivity activity, GameInfoResponse matchResult) {
        this.activity = activity;
        this.matchResult = matchResult;
    }

    @Override
    public final void run() {
        ChallengeData challengeData = matchResult.challengeData;
        int requestCode = ChallengeGameActivity.DEFAULT_VALUE;
        if (challengeData.resultCode != 0) {
            activity.handler.post(new ChallengeResumeRunnable(activity, challengeData));
        } else {
            SessionState.reset();
            // The dialog is built from this ChallengeData after its score is set to
            // Integer.MIN_VALUE.
            challengeData.score = Integer.MIN_VALUE;
            ChallengeResumeDialog resumeDialog = ChallengeResumeDialog.newInstance(activity, challengeData);
            resumeDialog.resultListener = activity;
            try {
                // Showing a fragment can throw IllegalStateException once the activity state is
                // saved; here the exception is only logged.
                resumeDialog.show(activity.getSupportFragmentManager(), "CHALLENGE_GAME_RESUME_1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // gameResult is cleared on both paths once the result has been handled.
        activity.gameResult = null;
    }
}
