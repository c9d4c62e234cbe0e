/*
 * Logs that the app is in maintenance and shows the maintenance dialog over the integrated login
 * screen; it does nothing else.
 */
package app.login.handlers;

import logging.Logger2;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

public final class MaintenanceNotifyTask implements Runnable {

    public final IntegratedLoginactivity activity;

    public MaintenanceNotifyTask(IntegratedLoginactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.info("[RegistryActivity] appInMaintenance");
        DialogUtils.showMaintenanceDialog(this.activity);
    }
}
