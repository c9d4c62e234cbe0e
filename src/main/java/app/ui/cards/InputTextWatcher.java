package app.ui.cards;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies every edit into TextInputView.input so getInput returns typed text.
 */
public final class InputTextWatcher implements TextWatcher {
    public final TextInputView inputView;

    public InputTextWatcher(TextInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Store the text only; setting it back on the field would retrigger this watcher
        inputView.input = s.toString();
    }
}
