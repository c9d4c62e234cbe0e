package app.documents;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Comment box of the detail screen's action bar: send is offered only while there is text to
 * send.
 */
public final class DetailsCommentTextWatcher implements TextWatcher {
    public final DocumentActionBar bar;

    public DetailsCommentTextWatcher(DocumentActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        boolean hasText = text.toString().trim().length() > 0;
        bar.commentSendButton.setEnabled(hasText);
        bar.commentSendButton.setAlpha(hasText ? 1f : 0.4f);
    }
}
