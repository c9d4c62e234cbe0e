/*
 * Fades the header icon and user-count view as the app bar collapses, and tracks whether the bar
 * reached full collapse.
 */
package app.swipe;

import com.zenmeren.wikiquiz.lists.ListActivity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades subtitle and logo when scrollable toolbar is being collapsed
 */
public final class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {

	// Objects
	public final ListActivity activity;
	public boolean wasFullyCollapsed;
	public int totalScrollRange;

	public ToolbarFadeListener(final ListActivity activity) {
		this.activity = activity;
		wasFullyCollapsed = false;
		totalScrollRange = -1;
	}

	@Override
	public final void onOffsetChanged(final AppBarLayout layout, final int offset) {
		// The range is read on the first callback and cached, with -1 meaning not yet read.
		if (totalScrollRange == -1) {
			totalScrollRange = layout.getTotalScrollRange();
		}
		// Alpha falls twice as fast as the offset: offset -100 with range 400 gives 1 - 200/400 =
		// 0.5, and full transparency comes at half the range.
		final float alpha = 1 - (float) (2 * Math.abs(offset)) / totalScrollRange;
		activity.headerIcon.setAlpha(alpha);
		activity.usersCountView.setAlpha(alpha);
		if (totalScrollRange + offset == 0) {
			wasFullyCollapsed = true;
		} else if (wasFullyCollapsed) {
			wasFullyCollapsed = false;
		}
	}
}
