/*
 * Posted by DocumentationManager.onSuccess when the response flags a version error; it logs that
 * flag and shows the update dialog on the manager's context.
 */
package app.documentation.download;

import logging.Logger2;
import app.data.result.ServiceResult;
import app.ui.DialogUtils;

public final class VersionErrorRunnable implements Runnable {

	public final DocumentationManager manager;
	public final ServiceResult status;

	public VersionErrorRunnable( DocumentationManager manager, ServiceResult status ) {
		this.manager = manager;
		this.status = status;
	}

	@Override
	public void run() {
		Logger2.log("[Documentation Manager] received version_error: ", Boolean.toString(status.versionError));
		DialogUtils.showUpdateDialog(manager.context);
	}
}
