/*
 * Makes a tap on the toolbar back arrow act like the system back key by calling the activity's
 * onBackPressed.
 */
package app.swipe;

import android.view.View;

import com.zenmeren.wikiquiz.lists.ListActivity;

/**
 * Closes activity after clicking the back arrow
 */
public final class BackClickListener implements View.OnClickListener {

	// Objects
	public final ListActivity activity;

	public BackClickListener(final ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
