/*
 * Logs that the app is in maintenance and shows the maintenance dialog, using the
 * WikiQuizFragment's context.
 */
package app.challenges;

import logging.Logger2;
import app.ui.DialogUtils;

public final class HomeMaintenanceRunnable implements Runnable {
	public final WikiQuizFragment fragment;

	public HomeMaintenanceRunnable(WikiQuizFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void run() {
		Logger2.logMessage("[RankingFragment] appInMaintenance");
		DialogUtils.showMaintenanceDialog(fragment.getContext());
	}
}
