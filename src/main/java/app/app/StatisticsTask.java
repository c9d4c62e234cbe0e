/*
 * Applies a submit response. It copies the returned points, questions-added and review totals into
 * the UserWorld from a0_2.g(), saves it, and removes the stored STATISTICS response. It then
 * replaces the spinner with a completed icon and message, and schedules the activity to finish.
 */
package app.app;

import androidx.activity.a0_2;

import app.analytics.LocalStore;
import app.model.UserWorld;
import app.network.response.QuizQuestionResponse;
import app.ui.Strings;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.parfois.linky.R;

public final class StatisticsTask implements Runnable {

    public final AddQuestionActivity activity;
    public final QuizQuestionResponse scores;

    public StatisticsTask(AddQuestionActivity activity, QuizQuestionResponse scores) {
        this.activity = activity;
        this.scores = scores;
    }

    @Override
    public final void run() {
        final UserWorld currentUser = a0_2.g();
        currentUser.values.put(currentUser.schema.total_question_points, scores.points);
        currentUser.values.put(currentUser.schema.total_questions_added, scores.questionsAdded);
        currentUser.values.put(currentUser.schema.total_question_reviews, scores.questionReviews);
        // markPersisted runs before save, in that fixed order.
        currentUser.markPersisted();
        currentUser.save();
        LocalStore.getInstance().removeResponse("STATISTICS");

        // Stops the endless rotation that SubmitClickListener started on the same image, before
        // the icon is swapped.
        this.activity.progressImage.clearAnimation();
        this.activity.progressImage.setImageResource(R.drawable.ic_circular_progress_complete);
        this.activity.progressTitle.setText(Strings.getString(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE));
        // FinishActivityTask runs 3000 ms later on uiHandler, so the success message stays visible
        // for three seconds.
        this.activity.uiHandler.postDelayed(new FinishActivityTask(this.activity), 3000);
    }

}
