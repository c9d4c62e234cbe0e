/*
 * Handles editor actions from the search field of DocumentListFragment4. On a search or done
 * action, or an Enter key-down, a non-empty open search is marked active and shows a gray close
 * icon, and the list filters are reapplied.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final DocumentListFragment4 fragment;

    public SearchEditorActionListener2(DocumentListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action returns false so default handling runs; an Enter key-up is not consumed
        // here either.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The icon and flag change only when search is open and the input holds text, but
            // applyFilters runs in every matched case, even with search closed or empty.
            if (fragment.searchOpen) {
                if (fragment.searchInput != null && fragment.searchInput.getText().length() > 0) {
                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_close, fragment.clearSearchIcon);
                    fragment.clearSearchIcon.setColorFilter(new PorterDuffColorFilter(fragment.C().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                    fragment.searchActive = true;
                }
            }
            fragment.applyFilters(false, null, null);
            return true;
        }
        return false;
    }
}
