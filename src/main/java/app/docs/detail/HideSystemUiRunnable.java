/*
 * Sets a fixed system UI visibility value on the activity's decor view each time it runs, so it
 * can be posted to a handler to apply or reapply it later.
 */
package app.docs.detail;

import com.zenmeren.wikiquiz.docs.details.ObraVexDetailActivity;

public final class HideSystemUiRunnable implements Runnable
{
	public HideSystemUiRunnable(ObraVexDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// immersive full-screen: hides status and navigation bars
		activity.getWindow().getDecorView().setSystemUiVisibility(3846);
	}

	public final ObraVexDetailActivity activity;
}
