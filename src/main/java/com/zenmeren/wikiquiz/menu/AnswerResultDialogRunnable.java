/*
 * Turns a question-suggestion result into a dialog telling the user whether their question was
 * accepted or rejected. The status picks the title, the subtitle and one accent color, and that
 * color is then applied to the button, header, points and message text. The rating fills the
 * average label, the star bar and the progress bar. When the accept listener reports done, the
 * activity's current notification is cancelled.
 */
package com.zenmeren.wikiquiz.menu;

import android.view.View;

import app.dialog2.SuggestedQuestionDialog;
import app.json.Callback;
import app.notification.NotificationDispatcher;
import app.questions.QuestionResult;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.util2.ScoreFormatter;

import com.parfois.linky.R;

public final class AnswerResultDialogRunnable implements Runnable {
    public final MenuActivity activity;
    public final QuestionResult data;

    public AnswerResultDialogRunnable(MenuActivity menuActivity, QuestionResult demandResponse) {
        this.activity = menuActivity;
        this.data = demandResponse;
    }

    @Override
    public final void run() {
        // Any status other than exactly 1, such as 0 or 2, gets the rejection texts and the error
        // color.
        boolean accepted;
        SuggestedQuestionDialog suggestedQuestionDialog = new SuggestedQuestionDialog(this.activity);
        QuestionResult demandResponse = this.data;
        // A status of 1 means the suggested question was accepted
        if (demandResponse.status == 1L) {
            accepted = true;
        } else {
            accepted = false;
        }
        String message = demandResponse.message;
        int points = demandResponse.points;
        double rating = demandResponse.rating;
        int color;
        // Both branches must assign color, because every styled view below reuses it.
        if (accepted) {
            color = this.activity.getResources().getColor(R.color.colorOk);
            suggestedQuestionDialog.titleView.setText(Strings.getString(R.string.TR_ENHORABUENA));
            suggestedQuestionDialog.subtitleView.setText(Strings.getString(R.string.TR_TU_PREGUNTA_HA_SIDO_ACEPTADA));
        } else {
            color = this.activity.getResources().getColor(R.color.colorError);
            suggestedQuestionDialog.titleView.setText(Strings.getString(R.string.TR_LO_SENTIMOS));
            suggestedQuestionDialog.subtitleView.setText(Strings.getString(R.string.TR_TU_PREGUNTA_HA_SIDO_RECHAZADA));
        }
        suggestedQuestionDialog.acceptButton.setEnabled(true);
        suggestedQuestionDialog.acceptButton.setBackground(DrawableFactory.createStrokedSelector(color, 10, 300));
        suggestedQuestionDialog.topContainer.setBackgroundColor(color);
        suggestedQuestionDialog.pointsView.setTextColor(color);
        suggestedQuestionDialog.questionTitleView.setTextColor(color);
        suggestedQuestionDialog.averageView.setText(Double.toString(rating));
        suggestedQuestionDialog.progressContainer.setVisibility(View.VISIBLE);
        suggestedQuestionDialog.ratingBar.setRating(rating);
        // Scales the rating by 100/5 into an int: 3.5 becomes 70, and 4.37 becomes 87 because the
        // cast truncates.
        suggestedQuestionDialog.progressBar.setProgress((int) (rating * 100.0 / 5.0));
        StringBuilder sb = new StringBuilder();
        // Only positive points get a plus sign, so zero is shown without one.
        if (points > 0) {
            sb.append("+");
        }
        // The formatted score fills the template's single argument, formatted with the activity's
        // configured locale rather than the JVM default.
        sb.append(String.format(this.activity.getResources().getConfiguration().locale, Strings.getFormattedString(R.string.TR_X_PUNTOS), new Object[]{ScoreFormatter.format(this.activity, points)}));
        suggestedQuestionDialog.pointsView.setText(sb.toString());
        suggestedQuestionDialog.questionTitleView.setText(message);
        suggestedQuestionDialog.acceptListener = new Callback() {

            @Override
            public final void onDone() {
                NotificationDispatcher.instance.cancel(AnswerResultDialogRunnable.this.activity, AnswerResultDialogRunnable.this.activity.notificationId);
            }
        };
        // An exception from show is printed and swallowed, so the run simply ends without a
        // visible dialog.
        try {
            suggestedQuestionDialog.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
