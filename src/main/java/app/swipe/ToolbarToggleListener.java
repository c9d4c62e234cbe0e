/*
 * Shows or hides the given view and rearranges the collapsing toolbar to match. Hiding clears the
 * title margins, centers the collapsed title, shrinks the toolbar and moves the count view and
 * header icon up. Showing adds a 15dp top title margin, restores the larger sizes and lowers both
 * views. Both branches change the passed-in layout params objects, then apply them to toolbar2,
 * usersCountView and headerIcon.
 */
package app.swipe;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.model.ColorParser;

import com.zenmeren.wikiquiz.lists.ListActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Toggles the view's visibility and adjusts the toolbar layout when clicked
 */
public final class ToolbarToggleListener implements View.OnClickListener {

	// Objects
	public final ListActivity activity;
	public final View view;
	public final AppBarLayout appBarLayout;
	public final ViewGroup.LayoutParams params;
	public final CollapsingToolbarLayout.LayoutParams contentParams;
	public final CollapsingToolbarLayout.LayoutParams subtitleParams;

	public ToolbarToggleListener(final ListActivity activity, final View view, final AppBarLayout appBarLayout,
	final ViewGroup.LayoutParams params, final CollapsingToolbarLayout.LayoutParams contentParams,
	final CollapsingToolbarLayout.LayoutParams subtitleParams) {
		this.activity = activity;
		this.view = view;
		this.appBarLayout = appBarLayout;
		this.params = params;
		this.contentParams = contentParams;
		this.subtitleParams = subtitleParams;
	}

	@Override
	public final void onClick(final View v) {
		// The current visibility picks the branch, so each click flips the view.
		if (view.getVisibility() == View.VISIBLE) {
			// Update toolbar offsets and relayout
			final Toolbar toolbar = activity.toolbar2;
			toolbar.setTitleMarginStart(0);
			toolbar.setTitleMarginTop(0);
			toolbar.setTitleMarginEnd(0);
			toolbar.setTitleMarginBottom(0);
			toolbar.requestLayout();
			view.setVisibility(View.GONE);
			// The app bar is collapsed only when AppBarExpandListener has not recorded it as fully
			// expanded.
			if (!activity.isSearchOpen) {
				appBarLayout.setExpanded(false);
			}
			activity.collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
			activity.collapsingToolbar.setExpandedTitleMarginTop(ColorParser.dp(218));
			// Hidden layout sizes, in dp: toolbar height 60, count view top 275, icon top 131 and
			// expanded title top 218. Shown layout: 100, 219, 75 and 111.
			params.height = ColorParser.dp(60);
			contentParams.setMargins(0, ColorParser.dp(275), 0, 0);
			subtitleParams.setMargins(0, ColorParser.dp(131), 0, 0);
		} else {
			// Update toolbar offsets and relayout
			final Toolbar toolbar = activity.toolbar2;
			final int topOffset = ColorParser.dp(15);
			toolbar.setTitleMarginStart(0);
			toolbar.setTitleMarginTop(topOffset);
			toolbar.setTitleMarginEnd(0);
			toolbar.setTitleMarginBottom(0);
			toolbar.requestLayout();
			activity.collapsingToolbar.setCollapsedTitleGravity(0x31);
			view.setVisibility(View.VISIBLE);
			activity.collapsingToolbar.setExpandedTitleMarginTop(ColorParser.dp(111));
			params.height = ColorParser.dp(100);
			contentParams.setMargins(0, ColorParser.dp(219), 0, 0);
			subtitleParams.setMargins(0, ColorParser.dp(75), 0, 0);
		}
		// The params are reassigned after both branches so each view picks up the changed values
		// and lays itself out again.
		activity.toolbar2.setLayoutParams(params);
		activity.usersCountView.setLayoutParams(contentParams);
		activity.headerIcon.setLayoutParams(subtitleParams);
	}
}
