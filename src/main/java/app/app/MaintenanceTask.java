/*
 * Runnable that logs that the add-question screen hit maintenance, then shows the maintenance
 * dialog over that activity.
 */
package app.app;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class MaintenanceTask implements Runnable {
    public final AddQuestionActivity activity;

    public MaintenanceTask(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[AddQuestionActivity] appInMaintenance");
        // The dialog is shown after the log line.
        DialogUtils.showMaintenanceDialog(this.activity);
    }
}
