/*
 * Updates the question title's remaining-character counter as the user types, then asks the
 * activity to refresh the send button.
 */
package app.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.model.QuizSettings;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class QuestionCounterWatcher implements TextWatcher {

    public final AddQuestionActivity activity;

    public QuestionCounterWatcher(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView titleSize = this.activity.titleSize;
        QuizSettings quizSession = this.activity.quizSession;
        // The limit is read from the session's values map under schema.questionMaxCharacters and
        // unboxed from Integer, so a missing entry throws here. With a limit of 200 and 15 typed
        // characters, the counter shows 185.
        titleSize.setText(String.valueOf(((Integer) quizSession.values.get(quizSession.schema.questionMaxCharacters)).intValue() - s.length()));
        AddQuestionActivity.updateSendButton(this.activity);
    }
}
