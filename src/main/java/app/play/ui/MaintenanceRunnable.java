/*
 * When run, logs that the app is in maintenance and shows the maintenance dialog over the game
 * activity.
 */
package app.play.ui;

import logging.Logger2;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

public final class MaintenanceRunnable implements Runnable {
    public final IndividualGameActivity activity;

    public MaintenanceRunnable(IndividualGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger2.info("[IndividualGameActivity] appInMaintenance");
        DialogUtils.showMaintenanceDialog(activity);
    }
}
