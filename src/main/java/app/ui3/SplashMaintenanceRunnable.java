package app.ui3;

import com.zenmeren.wikiquiz.main.SplashActivity;

import app.ui.DialogUtils;
import logging.Logger2;

/**
 * Logs the maintenance state and shows the maintenance dialog on SplashActivity.
 */
public final class SplashMaintenanceRunnable implements Runnable {

    /**
     * Held so the maintenance dialog is shown against this splash screen when the runnable runs,
     * not when it was built.
     */
    public final SplashActivity activity;

    public SplashMaintenanceRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The log line is written before the dialog call, so it is recorded even if the dialog
        // fails to show.
        Logger2.log("[SplashActivity] appInMaintenance");
        DialogUtils.showMaintenanceDialog(activity);
    }
}
