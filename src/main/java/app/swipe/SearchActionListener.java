/*
 * Starts a fresh search from the keyboard: on the search or done action, or on Enter, it hides the
 * keyboard, resets paging to page 0 and reloads.
 */
package app.swipe;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import keyboard.KeyboardUtils;

import com.zenmeren.wikiquiz.lists.ListActivity;

/**
 * Manages searches when users click search button on keyboard
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {

	// Objects
	public final ListActivity activity;

	public SearchActionListener(final ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		// Enter is matched only on ACTION_DOWN, so one press is not handled twice; event is
		// null-checked because editor actions can arrive without a key event.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				actionId == EditorInfo.IME_ACTION_DONE ||
				(event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			KeyboardUtils.hideKeyboard(activity);
			activity.currentPage = 0;
			activity.fetchItems();
			// True consumes the action, and any other action returns false.
			return true;
		}
		return false;
	}
}
