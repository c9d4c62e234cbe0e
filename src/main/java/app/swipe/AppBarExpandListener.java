/*
 * Records in the activity's isSearchOpen flag whether the app bar sits fully expanded or fully
 * collapsed; ToolbarToggleListener reads that flag.
 */
package app.swipe;

import com.zenmeren.wikiquiz.lists.ListActivity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Detects if toolbar is expanded or collapsed
 */
public final class AppBarExpandListener implements AppBarLayout.OnOffsetChangedListener {

	// Objects
	public final ListActivity activity;

	public AppBarExpandListener(final ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOffsetChanged(final AppBarLayout layout, final int offset) {
		// Offset 0 means fully expanded, and an absolute offset at or past the total scroll range
		// means fully collapsed; offsets in between leave the flag as it was.
		if (offset == 0) {
			activity.isSearchOpen = true;
		} else if (Math.abs(offset) >= layout.getTotalScrollRange()) {
			activity.isSearchOpen = false;
		}
	}
}
