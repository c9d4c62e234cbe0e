/*
 * Each run reposts itself to delayHandler only while the document is not ready and
 * ColorParser.isActive(activity) returns true, so the loop ends on the first run where either
 * check fails.
 */
package app.docs.detail;

import app.model.ColorParser;

public final class ActivityPollRunnable implements Runnable
{
	public ActivityPollRunnable(DocumentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		DocumentActivity activity = this.activity;

		// keeps reloading the document every second until it is ready
		if (!activity.document.ready && ColorParser.isActive(activity))
		{
			activity.presenter.restartViewing(activity, activity.document.getUserId());
			activity.delayHandler.postDelayed(this, 1000L);
		}
	}

	public final DocumentActivity activity;
}
