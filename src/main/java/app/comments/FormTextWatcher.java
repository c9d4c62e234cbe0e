/*
 * Keeps the form dialog's send button in step with the comment input, enabling it only while there
 * is text.
 */
package app.comments;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;
import com.parfois.linky.R;

public final class FormTextWatcher implements TextWatcher {
    public final CommentFormDialog dialog;

    public FormTextWatcher(CommentFormDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only afterTextChanged reacts; this method and beforeTextChanged are required by TextWatcher
     * and do nothing.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable charSequence) {
        String comment = charSequence.toString();
        // Only the exact empty string counts as empty: deleting the last character greys out and
        // disables the button, while a lone space makes it green and enabled.
        if (comment.equals("")) {
            dialog.sendButton.setBackground(ContextCompat.getDrawable(dialog.context, R.drawable.round_button_grey));
            dialog.sendButton.setTextColor(Color.parseColor("#D9D9D9"));
            dialog.sendButton.setEnabled(false);
        } else {
            dialog.sendButton.setBackground(ContextCompat.getDrawable(dialog.context, R.drawable.round_button_green));
            dialog.sendButton.setTextColor(Color.parseColor("#FFFFFF"));
            dialog.sendButton.setEnabled(true);
        }
    }
}
