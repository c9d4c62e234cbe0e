/*
 * Posted by onSuccess when the service reports it is unavailable; it logs the event and shows the
 * maintenance dialog on the manager's context.
 */
package app.documentation.download;

import logging.Logger2;
import app.ui.DialogUtils;

public final class MaintenanceRunnable implements Runnable {

	public final DocumentationManager manager;

	public MaintenanceRunnable( DocumentationManager manager ) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger2.info("[Documentation Manager] appInMaintenance");
		DialogUtils.showMaintenanceDialog(manager.context);
	}
}
