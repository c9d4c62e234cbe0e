/*
 * Runnable that logs a maintenance state on the subcategory selection screen, then shows the
 * maintenance dialog over that activity.
 */
package app.app;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizSubcategoryActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectSubcategoryMaintenanceTask implements Runnable {
    public final SelectWikiquizSubcategoryActivity activity;

    public SelectSubcategoryMaintenanceTask(SelectWikiquizSubcategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[SelectWikiquizSubcategoryActivity] appInMaintenance");
        // The dialog is shown after the log line, on whatever thread runs this task.
        DialogUtils.showMaintenanceDialog(this.activity);
    }
}
