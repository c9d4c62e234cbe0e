/*
 * Updates the third answer's remaining-character counter as the user types, then asks the activity
 * to refresh the send button.
 */
package app.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ThirdAnswerCounterWatcher implements TextWatcher {

    public final AddQuestionActivity activity;

    public ThirdAnswerCounterWatcher(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is the session's answer limit minus the current length. Nothing clamps it,
        // so a limit of 80 with 90 characters shows -10.
        this.activity.answer3Size.setText(String.valueOf(this.activity.quizSession.getAnswerMaxLength() - s.length()));
        AddQuestionActivity.updateSendButton(this.activity);
    }
}
