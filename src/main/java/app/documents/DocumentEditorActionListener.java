/*
 * Reacts to the search field's keyboard action in a DocFragment. On search, done or an Enter
 * key-down it marks an open, non-empty search as active and greys searchIcon2, then in every such
 * case refreshes the content with refreshContent(false, null, null).
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.widget.TextView;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

public final class DocumentEditorActionListener implements TextView.OnEditorActionListener {
    public final DocFragment fragment;

    public DocumentEditorActionListener(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean processed = false;
        // 3 is search and 6 is done. A null event for another action id is ignored.
        if (actionId == 3 || actionId == 6 || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            DocFragment fragment = this.fragment;
            // hasSearchText and the grey icon are set only when the bar is open, the input exists
            // and it holds at least one character; an empty box still leads to the refresh.
            if (fragment.searchBarOpen && fragment.searchInput != null && fragment.searchInput.getText().length() > 0) {
                androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048, fragment.searchIcon2);
                fragment.searchIcon2.setColorFilter(new PorterDuffColorFilter(fragment.C().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                fragment.hasSearchText = true;
            }
            fragment.refreshContent(false, null, null);
            // Returning true consumes the action, so the TextView adds no default handling, while
            // other actions return false. Only the key-down half of an Enter press counts, which
            // gives one refresh per press.
            processed = true;
        }
        return processed;
    }
}
