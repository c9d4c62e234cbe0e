package app.challenges;

import android.view.View;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.m_2;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.data.result.ServiceResult;
import app.dialog.ChallengeResumeDialog;
import app.game.GameResponse;
import app.keyboard.KeyboardUtils;
import app.play.ui.SessionState;
import app.ui.IntentNavigator;

/**
 * Handles a challenge game response: either it offers to resume a stage already started, or it
 * opens a new challenge.
 */
public final class ChallengeGameTask implements Runnable {

    public final ServiceResult response;
    public final ChallengesFragment fragment;

    public ChallengeGameTask(ChallengesFragment fragment, ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {

        final GameResponse gameResponse = (GameResponse) response;
        // A stage other than 0 means the game is already in progress, so the resume dialog is
        // offered and the session is restored when the user replays.
        if(gameResponse.challenge.stage != 0) {
            if (fragment.A() != null && fragment.A() instanceof MenuActivity) {
                ((MenuActivity) fragment.A()).dismissProgressDialog();
            }
            final ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(fragment.C(), gameResponse.challenge);
            dialog.replayListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the session singleton is filled, so the game
                    // activity started next sees the restored values.
                    dialog.s0(false, false);
                    if(dialog.resultListener != null) {
                        dialog.resultListener.handleResult();
                    }
                    SessionState session = SessionState.instance;
                    session.startTime = gameResponse.challenge.startTime;
                    session.enabled = true;
                    session.bestScore = gameResponse.challenge.bestScore;
                    session.bestCount = gameResponse.challenge.bestCount;
                    session.profile = gameResponse.challenge.profile;
                    session.config = gameResponse.challenge.config;
                    IntentNavigator.openChallengeGame(fragment.A());
                }
            };
            try {
                b0_2 fm = fragment.J;
                // Falls back to the activity's manager only when the fragment has no manager and
                // K() is true.
                if(fm == null && fragment.K()) {
                    fm = fragment.A().E2();
                }
                if(fm != null) {
                    KeyboardUtils.hideKeyboard(fragment.A());
                    dialog.x0(fm, "CHALLENGE_GAME_RESUME_2");
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            SessionState.reset();
            // Integer.MIN_VALUE marks a fresh challenge with no resume position.
            gameResponse.challenge.resumeIndex = Integer.MIN_VALUE;
            m_2 dialog = (ChallengeResumeDialog.newInstance(fragment.C(), gameResponse.challenge));
            try {
                KeyboardUtils.hideKeyboard(fragment.A());
                // Unlike the resume path, this passes the fragment manager with no null fallback;
                // any failure is only logged.
                dialog.x0(fragment.J, "CHALLENGE_GAME_RESUME_1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on both paths, even when the dialog was not shown.
        fragment.hideProgressOverlay();
        fragment.refreshData();
    }

}
