/*
 * Watches the typed-answer field. On each change it shows the description's length minus the typed
 * length, and enables the submit button only while the field holds text.
 */
package app.quiz2;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher
implements TextWatcher {
    public final BaseQuestionPresenter screen;

    public SearchTextWatcher(BaseQuestionPresenter basePlayScreen) {
        this.screen = basePlayScreen;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int length = this.screen.screen.getEditText().getText().toString().length();
        // With an 8-character description and 3 typed characters the counter shows 5; typing past
        // the length makes it negative.
        this.screen.screen.getTextView10().setText(String.valueOf(this.screen.currentQuestion.getDescription().length() - length));
        this.screen.screen.getButton().setEnabled(length != 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
