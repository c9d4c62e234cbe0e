/*
 * Logs the maintenance state and shows the maintenance dialog using the MyContentsFragment's
 * context.
 */
package app.challenges;

import logging.Logger2;
import app.ui.DialogUtils;

public final class RankingMaintenanceRunnable implements Runnable {
	public final MyContentsFragment fragment;

	public RankingMaintenanceRunnable(MyContentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void run() {
		Logger2.logMessage("[RankingFragment] appInMaintenance");
		DialogUtils.showMaintenanceDialog(fragment.getContext());
	}
}
