/*
 * Restyles the DocumentActionBar's comment send button as the comment text changes. When there is
 * text, the button gets a themed background and a tinted icon; otherwise it gets a black icon and
 * no background. Only afterTextChanged does any work, because the other two callbacks are empty.
 */
package app.documents;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;

import app.ui.DrawableFactory;

public final class ShareLinkTextWatcher implements TextWatcher {
    public final DocumentActionBar fragment;

    public ShareLinkTextWatcher(DocumentActionBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is trimmed first, so input made only of spaces counts as empty and leaves the
        // button plain.
        DocumentActionBar fragment = this.fragment;
        // Highlights the send button only while there is non-blank text
        if (fragment.commentInput.getText().toString().trim().length() > 0) {
            fragment.commentSendButton.setBackground(DrawableFactory.createStrokedSelector(fragment.appSettings.getColorInt(), 0, 300));
            fragment.commentSendButton.setColorFilter(new PorterDuffColorFilter(fragment.appSettings.getSeventhColorInt(), PorterDuff.Mode.SRC_IN));
        } else {
            fragment.commentSendButton.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            // Clearing the background removes the themed selector that was set while text was
            // present.
            fragment.commentSendButton.setBackground(null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
