/*
 * Handles the search field's submit actions. When the search is open and holds text, it swaps and
 * tints searchIcon2 gray and sets searchHasText. It then reapplies the host's filters.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.activity.n_2;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.app.TranslatedApplication;

public final class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
    public final DocumentFragment2 host;

    public SearchEditorActionListener3(DocumentFragment2 host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Matches actionId 3 (IME_ACTION_SEARCH), actionId 6 (IME_ACTION_DONE), or an Enter key
        // press: action 0 is ACTION_DOWN and key code 66 is KEYCODE_ENTER.
        if ((actionId == 3) || (actionId == 6) || ((event != null) && (event.getAction() == 0) && (event.getKeyCode() == 66))) {
            if ((this.host.searchOpen) && (this.host.searchInput != null)) {
                // With an empty field the icon and searchHasText are left unchanged, but the
                // filters below are still applied.
                if (this.host.searchInput.getText().length() > 0) {
                    n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048, this.host.searchIcon2);
                    this.host.searchIcon2.setColorFilter(new PorterDuffColorFilter(this.host.C().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                    this.host.searchHasText = true;
                }
            }
            this.host.applyFilters(false, null, null);
            return true;
        } else {
            // Returning false for other actions lets the default editor handling run.
            return false;
        }
    }
}
