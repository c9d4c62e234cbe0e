/*
 * Handles the search field's editor action: on search, done or Enter it marks a non-empty search
 * in the owning fragment with a gray-tinted icon, then refreshes the search state.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.app.TranslatedApplication;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    private final DocumentFragment owner;

    public EditorActionHandler(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so a key event counts only as an Enter key going down, while
        // the two IME actions match even when event is null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            DocumentFragment local = this.owner;
            // The icon and flag change only when the bar is open and holds text, and an empty
            // field leaves them as they were.
            if (local.searchBarOpen && local.searchEditText != null) {
                if (local.searchEditText.getText().length() > 0) {
                    // loads the drawable into the search icon
                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048,
                            local.searchIcon);
                    local.searchIcon.setColorFilter(new PorterDuffColorFilter(local.getContext()
                            .getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                    local.searchTextSet = true;
                }
            }
            // This runs for every matching action, even with the bar closed; returning true
            // consumes the event.
            this.owner.refreshSearchState(false, null, null);
            return true;
        }
        return false;
    }
}
