/*
 * Posted by the levels dialog when the service is unavailable; it logs the event and opens the
 * maintenance dialog with the dialog's context.
 */
package app.dialog;

import app.ui.DialogUtils;

import logging.Logger2;

public final class AppMaintenanceRunnable implements Runnable {
    public final LevelsDialog dialog;

    public AppMaintenanceRunnable(LevelsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Logger2.log("[LevelsDialog] appInMaintenance");
        DialogUtils.showMaintenanceDialog(dialog.context);
    }
}
