/*
 * Runnable that logs a maintenance state on the category selection screen, then shows the
 * maintenance dialog over that activity.
 */
package app.app;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectCategoryMaintenanceTask implements Runnable {
    public final SelectWikiquizCategoryActivity activity;

    public SelectCategoryMaintenanceTask(SelectWikiquizCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[SelectWikiquizCategoryActivity] appInMaintenance");
        // The dialog is shown after the log line, on whatever thread runs this task.
        DialogUtils.showMaintenanceDialog(this.activity);
    }
}
