package app.profile.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import keyboard.KeyboardUtils;

/**
 * Hides the soft keyboard when the keyboard's Next or Done action fires on a welcome-form field.
 */
public final class WelcomeEditorActionListener implements TextView.OnEditorActionListener {
    public final WelcomeActivity activity;

    public WelcomeEditorActionListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this.activity);
            // Returning true consumes the action, so the default Next focus move or Done handling
            // is skipped; every other action returns false and keeps its default behaviour.
            handled = true;
        }
        return handled;
    }
}
