/*
 * Handles the search field's editor actions for DocumentListFragment3. A search action, a done
 * action or an Enter key-down reloads the documents and consumes the event. Every other action
 * returns false, so default handling continues. When the search is open and holds text, it first
 * swaps the secondary icon, tints it gray and sets searchHasText.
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

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final DocumentListFragment3 owner;

    public SearchEditorActionListener(DocumentListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The null check is needed because IME actions deliver no KeyEvent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            final DocumentListFragment3 o = owner;
            final boolean searchWasOpen = o.searchOpen;
            // The icon and flag change only when the search is open and its text is non-empty. The
            // reload below runs in every case.
            if(searchWasOpen && o.searchInput !=null && o.searchInput.getText().length()>0) {
                androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048, o.searchIconSecondary);
                o.searchIconSecondary.setColorFilter(new PorterDuffColorFilter(o.getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                o.searchHasText = true;
            }
           o. refreshDocuments(false, null, null);
            return true;
        }
        // Returning false leaves the action to the default handler.
        return false;
    }
}
