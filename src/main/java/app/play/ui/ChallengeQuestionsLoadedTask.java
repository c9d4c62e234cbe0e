/*
 * Applies a loaded game to the challenge screen. With at least one question, it shows the
 * questions area, builds a fresh ChallengePlayController and fills in its questions, settings,
 * opponent and wildcard counts. It then enables the accept button. With a null or empty list, it
 * shows a finish dialog saying the category lacks enough questions.
 */
package app.play.ui;

import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.game.GameResponse;
import logging.Logger2;
import app.model.NfcTagRecord;
import app.quiz2.BaseQuestionPresenter;
import app.quiz2.ChallengePlayController;
import app.ui.Strings;

public final class ChallengeQuestionsLoadedTask implements Runnable {
    public final ChallengeGameActivity activity;

    public final GameResponse loadResult;

    public ChallengeQuestionsLoadedTask(ChallengeGameActivity activity, GameResponse questionSessionLoadResult) {
        this.activity = activity;
        loadResult = questionSessionLoadResult;
    }

    @Override
    public final void run() {
        List<NfcTagRecord> allSessions = this.loadResult.questions;
        if (allSessions != null && allSessions.size() > 0) {
            activity.questionsContainer.setVisibility(View.VISIBLE);
            activity.lastTime = this.loadResult.gameId;
            // A new controller replaces any earlier one on the activity, so state from a previous
            // load is not carried over.
            BaseQuestionPresenter presenter = activity.gameController = new ChallengePlayController(activity, activity.handler, activity);
            List<NfcTagRecord> loadedSessions = this.loadResult.questions;
            ArrayList sessions = presenter.questions;
            // Clearing first makes the controller's list hold exactly this response's questions.
            sessions.clear();
            sessions.addAll(loadedSessions);
            activity.gameController.loadSettings(activity.userSession);
            ((ChallengePlayController) presenter).opponent = activity.challengeData;
            // Integer.MIN_VALUE is treated as no opponent score, so nothing is logged for it.
            if (this.loadResult.opponentPoints != Integer.MIN_VALUE) {
                Logger2.log("Opponent Points: " + this.loadResult.opponentPoints);
            }
            activity.acceptButton.setEnabled(true);
            Map<String, Integer> questionWildcardUsers = this.loadResult.wildcards;
            // A null wildcard map leaves the controller's wildcardCounts as they were.
            if (questionWildcardUsers != null) {
                activity.gameController.wildcardCounts = questionWildcardUsers;
            }
        } else {
            String failureMessage = Strings.getString(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA);
            int requestCode = ChallengeGameActivity.DEFAULT_VALUE;
            activity.showFinishDialog(activity, failureMessage);
        }
    }
}
