/*
 * Sets up the game once a questions result arrives, with the same steps as the document game path
 * but without any game or test overrides. A null or empty list shows the finish dialog and stops.
 * Otherwise it builds a GameFeedbackPanel, fills it with the result's questions and loads the
 * session settings. It then hides the loading views, copies wildcards when present, records the
 * question count and shows the media panel.
 */
package app.play.ui;

import android.view.View;

import app.quiz2.GameFeedbackPanel;
import app.ui.Strings;
import app.quiz.ui.QuestionsResult;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

public final class QuestionsReadyRunnable implements Runnable {
    public final IndividualGameActivity activity;
    public final QuestionsResult result;

    public QuestionsReadyRunnable(IndividualGameActivity activity, QuestionsResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Stops before the controller or any view is touched when there is nothing to ask.
        if (result.questions == null || result.questions.size() <= 0) {
            String noHayPreguntasTxt = Strings.getString(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA);
            activity.showFinishDialog(activity, noHayPreguntasTxt);
            return;
        }

        activity.contentContainer.setVisibility(View.VISIBLE);
        activity.revisionGameId = result.gameId;

        activity.gameController = new GameFeedbackPanel(
                activity, activity.handler, activity,
                activity.currentDocument, activity.getDelegate(),
                activity.isRevision);
        activity.gameController.questions.clear();
        activity.gameController.questions.addAll(result.questions);
        activity.gameController.loadSettings(activity.session);
        if (activity.circularProgress != null) {
            activity.circularProgress.clearAnimation();
        }
        activity.progressDialogContainer.setVisibility(View.INVISIBLE);
        activity.progressDialogInfo.setVisibility(View.GONE);
        // With null wildcards, the new panel keeps whatever counts it started with.
        if (result.wildcards != null) {
            activity.gameController.wildcardCounts = result.wildcards;
        }

        activity.unusedCounter = result.questions.size();

        IndividualGameActivity.showMediaPanel(activity);
    }
}
