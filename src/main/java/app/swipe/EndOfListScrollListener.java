/*
 * Gives paged loading: when the scroll state changes while the list can no longer scroll down, it
 * asks the activity to fetch more items.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.lists.ListActivity;

/**
 * Loads more items when the list can't scroll further down
 */
public final class EndOfListScrollListener extends RecyclerView.OnScrollListener {

	// Objects
	public final ListActivity activity;

	public EndOfListScrollListener(final ListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onScrollStateChanged(final RecyclerView view, int newState) {
		// Direction 1 checks downward scrolling; fetchItems then runs on each state change that
		// happens at the bottom.
		final boolean endOfList = !view.canScrollVertically(1);
		if (endOfList) {
			activity.fetchItems();
		}
	}
}
