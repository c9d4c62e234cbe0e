/*
 * Starts a search when the keyboard's search or done action fires or Enter is pressed, resetting
 * filters first and consuming the event.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.search.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public final SearchActivity activity;

  public SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // && binds tighter than ||, so the Enter check is one clause and is skipped when event is
    // null.
    if (actionId == EditorInfo.IME_ACTION_SEARCH
        || actionId == EditorInfo.IME_ACTION_DONE
        || event != null && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      activity.resetFilters();
      activity.performSearch();
      handled = true;
    }
    // Returning false lets the view handle any other action itself.
    return handled;
  }
}
