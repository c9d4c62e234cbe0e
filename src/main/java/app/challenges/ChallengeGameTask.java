/*
 * Handles a challenge-game server response on the thread that runs it and picks one of two dialog
 * flows by the challenge stage. When the stage is nonzero, it closes the host's progress dialog
 * and shows a resume dialog whose replay button fills the shared SessionState singleton from the
 * challenge and then opens the challenge game. When the stage is zero, it clears SessionState,
 * sets the challenge's resumeIndex to Integer.MIN_VALUE and shows the same dialog type under a
 * different tag. On both paths the fragment's progress overlay is then hidden and its data
 * refreshed.
 */
package app.challenges;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.data.result.ServiceResult;
import app.dialog.ChallengeResumeDialog;
import app.game.GameResponse;
import keyboard.KeyboardUtils;
import app.play.ui.SessionState;
import app.ui.IntentNavigator;

public final class ChallengeGameTask implements Runnable {

    public final ServiceResult response;
    public final ChallengesFragment fragment;

    public ChallengeGameTask(ChallengesFragment fragment, ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {

        // The cast throws ClassCastException if the result is not a GameResponse, and a null
        // response fails at the stage check that follows.
        final GameResponse gameResponse = (GameResponse) response;
        if(gameResponse.challenge.stage != 0) {
            // The instanceof test also rules out a null activity, so the progress dialog is
            // dismissed only when the host is a MenuActivity.
            if (fragment.getActivity() != null && fragment.getActivity() instanceof MenuActivity) {
                ((MenuActivity) fragment.getActivity()).dismissProgressDialog();
            }
            final ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(fragment.getContext(), gameResponse.challenge);
            // The listener is attached before the dialog is shown, so it is in place by the time
            // its button can be pressed.
            dialog.replayListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and its optional resultListener is notified first,
                    // so observers hear about the close before navigation starts.
                    dialog.dismiss();
                    if(dialog.resultListener != null) {
                        dialog.resultListener.onDismissed();
                    }
                    // SessionState.instance is shared static state, and every field is written
                    // before openChallengeGame so the values are already set when navigation runs.
                    SessionState session = SessionState.instance;
                    session.startTime = gameResponse.challenge.startTime;
                    session.enabled = true;
                    session.bestScore = gameResponse.challenge.bestScore;
                    session.bestCount = gameResponse.challenge.bestCount;
                    session.profile = gameResponse.challenge.profile;
                    session.config = gameResponse.challenge.config;
                    IntentNavigator.openChallengeGame(fragment.getActivity());
                }
            };
            try {
                FragmentManager fm = fragment.getParentFragmentManager();
                // The activity's support manager is used only as a fallback when no parent manager
                // was returned and the fragment is still added.
                if(fm == null && fragment.isAdded()) {
                    fm = fragment.getActivity().getSupportFragmentManager();
                }
                if(fm != null) {
                    KeyboardUtils.hideKeyboard(fragment.getActivity());
                    // The tag "_2" keeps this flow apart from the stage-zero flow, which uses
                    // "_1".
                    dialog.show(fm, "CHALLENGE_GAME_RESUME_2");
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // The shared session is cleared before the dialog is built, so no state left from an
            // earlier game carries into this flow.
            SessionState.reset();
            gameResponse.challenge.resumeIndex = Integer.MIN_VALUE;
            DialogFragment dialog = (ChallengeResumeDialog.newInstance(fragment.getContext(), gameResponse.challenge));
            try {
                KeyboardUtils.hideKeyboard(fragment.getActivity());
                dialog.show(fragment.getParentFragmentManager(), "CHALLENGE_GAME_RESUME_1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs on both paths, whether or not a dialog was shown.
        fragment.hideProgressOverlay();
        fragment.refreshData();
    }

}
