package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

import keyboard.KeyboardUtils;

/**
 * Starts a fresh search from page 0 when the keyboard's search, done or Enter action fires.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {

    public final ExternalAssetActivity activity;

    public SearchEditorListener(ExternalAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Enter-key test reads event only when one is present, since an IME action other than
        // search or done may arrive with no KeyEvent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            // Page is reset before the query starts, so the result runnable replaces the list
            // instead of appending to it.
            activity.page = 0;
            KeyboardUtils.hideKeyboard(activity);
            activity.lastQuery = activity.searchField.getText().toString();
            ExternalAssetActivity.searchAssets(0, activity, activity.searchField.getText().toString());

            return true;
        }
        return false;
    }

}
