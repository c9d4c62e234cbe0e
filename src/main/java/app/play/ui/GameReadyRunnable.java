/*
 * Sets up a game once a document game response arrives. If there are no questions, it shows the
 * finish dialog and stops. Otherwise it builds a GameFeedbackPanel on the activity, loads the
 * response's questions and the session settings, then overrides timing and scoring from the
 * document's first own game or first test. It then hides the loading views, copies wildcard counts
 * when present, records the question count and shows the media panel. It writes many activity
 * fields and views directly, so it has to run on the thread that owns those views.
 */
package app.play.ui;

import android.view.View;

import app.documentgame.DocumentGameResponse;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.quiz2.BaseQuestionPresenter;
import app.quiz2.GameFeedbackPanel;
import app.ui.Strings;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

public final class GameReadyRunnable implements Runnable {
    public final IndividualGameActivity activity;
    public final DocumentGameResponse result;

    public GameReadyRunnable(IndividualGameActivity activity, DocumentGameResponse result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // A null or empty question list ends the flow here, before any controller is built or any
        // visibility is changed.
        if (result.questions == null || result.questions.size() <= 0) {
            String noHayPreguntasTxt = Strings.getString(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA);
            activity.showFinishDialog(activity, noHayPreguntasTxt);
            return;
        }

        activity.contentContainer.setVisibility(View.VISIBLE);
        activity.revisionGameId = result.gameId;

        activity.gameController = new GameFeedbackPanel(
                activity, activity.handler,
                activity, activity.currentDocument,
                activity.getDelegate(),
                activity.isRevision);
        // Clearing first leaves the panel holding exactly the response's questions, whatever its
        // constructor put in the list.
        activity.gameController.questions.clear();
        activity.gameController.questions.addAll(result.questions);
        BaseQuestionPresenter presenter = activity.gameController;
        // Session settings load first, so the game or test values set below replace them.
        presenter.loadSettings(activity.session);
        //ajustes propios del juego o del test del documento
        if (presenter.isGame) {
            // Only the document's first own game is read; its columns supply the points mode, the
            // per-question time limit and whether the answer is revealed, cast straight to Integer
            // and Boolean.
            QuizGame quizGame = activity.currentDocument.getOwnGames().get(0);
            presenter.scoringMode = (Integer) quizGame.values.get(quizGame.columns.questionPointsColumn);
            presenter.timeLimit = (Integer) quizGame.values.get(quizGame.columns.questionResponseMaxTimeColumn);
            presenter.showCorrectAnswer = (Boolean) quizGame.values.get(quizGame.columns.questionShowAnswerColumn);
            if (!presenter.showCorrectAnswer) {
                // When the correct answer is hidden, the feedback delay is forced to 500, whatever
                // loadSettings gave.
                presenter.feedbackDelay = 500;
            }
        } else if (presenter.isTest) {
            GameSessionRecord ownTest = activity.currentDocument.getTests().get(0);
            // A test overrides only the time limit, taken from the first test's max response time
            // column.
            presenter.timeLimit = (Integer) ownTest.values.get(ownTest.table2.questionResponseMaxTimeColumn);
        }
        if (activity.circularProgress != null) {
            activity.circularProgress.clearAnimation();
        }
        activity.progressDialogContainer.setVisibility(View.INVISIBLE);
        activity.progressDialogInfo.setVisibility(View.GONE);
        if (result.wildcardCounts != null) {
            activity.gameController.wildcardCounts = result.wildcardCounts;
        }

        // Starts at the number of loaded questions, for example 10 for a ten-question response.
        activity.unusedCounter = result.questions.size();

        IndividualGameActivity.showMediaPanel(activity);
    }
}
