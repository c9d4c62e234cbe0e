/*
 * Restyles the send button of the DocumentActionBar after each change to the comment input. Text
 * with any character that is not blank gives a stroked selector background in the settings colour
 * and a tint from getSeventhColorInt. Blank text gives a black tint and no background.
 */
package app.documents;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import app.model.ColorEntity;
import app.ui.DrawableFactory;

public final class SearchTextWatcher implements TextWatcher {
    public final DocumentActionBar fragment;

    public SearchTextWatcher(DocumentActionBar documentActionBar) {
        this.fragment = documentActionBar;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        DocumentActionBar da = this.fragment;
        // Reads commentInput instead of the editable argument and trims it, so "   " counts as
        // empty.
        String text = da.commentInput.getText().toString().trim();
        ImageView sendBtn = da.commentSendButton;
        if (text.length() > 0) {
            ColorEntity c = da.appSettings;
            sendBtn.setBackground(DrawableFactory.createStrokedSelector(c.getColorInt(), 0, 300));
            sendBtn.setColorFilter(new PorterDuffColorFilter(c.getSeventhColorInt(), PorterDuff.Mode.SRC_IN));
        } else {
            // Setting the background to null removes a selector left from an earlier non-empty
            // state.
            sendBtn.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            sendBtn.setBackground(null);
        }
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are left empty.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
