/*
 * Reacts to the keyboard action of a DocumentListFragment's search field. Search, done or an Enter
 * key-down greys searchBar2Icon and sets searchActive when the search is open with text;
 * applyFilters(false, null, null) then runs in each of these cases.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.widget.TextView;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

public final class ExamSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DocumentListFragment fragment;

    public ExamSearchEditorActionListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean processed = false;
        // Action ids 3 and 6 are search and done. For other ids event may be null, so it is
        // checked first.
        if (actionId == 3 || actionId == 6 || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            DocumentListFragment fragment = this.fragment;
            // The flag and icon change only when searchOpen is set, searchEditText exists and
            // contains at least one character; an empty field skips them but still applies the
            // filters.
            if (fragment.searchOpen && fragment.searchEditText != null && fragment.searchEditText.getText().length() > 0) {
                androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048, fragment.searchBar2Icon);
                fragment.searchBar2Icon.setColorFilter(new PorterDuffColorFilter(fragment.C().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                fragment.searchActive = true;
            }
            fragment.applyFilters(false, null, null);
            // true tells the TextView the action was handled, so its default behaviour is skipped;
            // other actions return false. Reacting only to the Enter key-down gives a single call
            // per press.
            processed = true;
        }
        return processed;
    }
}
