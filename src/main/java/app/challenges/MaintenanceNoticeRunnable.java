/*
 * Runnable that logs a maintenance notice and shows the maintenance dialog on the play fragment's
 * context when run.
 */
package app.challenges;

import logging.Logger;
import app.ui.DialogUtils;

public final class MaintenanceNoticeRunnable implements Runnable {
    public final PlayFragment owner;

    public MaintenanceNoticeRunnable(PlayFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        Logger.log("[PlayFragment] appInMaintenance");
        DialogUtils.showMaintenanceDialog(owner.context);
    }
}
