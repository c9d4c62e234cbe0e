/*
 * Logs the maintenance state and shows the maintenance dialog, passing the
 * FragmentContainerActivity itself as the context for that dialog.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class MenuMaintenanceRunnable implements Runnable {
	public final FragmentContainerActivity activity;

	public MenuMaintenanceRunnable(FragmentContainerActivity activity) {
		this.activity = activity;
	}
	@Override public final void run() {
		Logger2.logMessage("[MenuActivity] appInMaintenance");
		DialogUtils.showMaintenanceDialog(activity);
	}
}
