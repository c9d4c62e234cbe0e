/*
 * Logs that the app is in maintenance and shows the maintenance dialog over the welcome activity
 * when this runnable is run.
 */
package app.profile.dialogs;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.ui.DialogUtils;
import logging.Logger2;

public final class MaintenanceRunnable implements Runnable {
    public final WelcomeActivity activity;

    public MaintenanceRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.info("[WelcomeActivity] appInMaintenance");

        DialogUtils.showMaintenanceDialog(activity);
    }
}
