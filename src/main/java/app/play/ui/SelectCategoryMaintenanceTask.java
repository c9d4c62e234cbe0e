/*
 * Runnable for the category selection screen that logs the maintenance notice and shows the
 * maintenance dialog on that activity through DialogUtils.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectCategoryMaintenanceTask implements Runnable {
    public final SelectPlayCategoryActivity activity;

    public SelectCategoryMaintenanceTask(SelectPlayCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[SelectPlayCategoryActivity] appInMaintenance");
        DialogUtils.showMaintenanceDialog(activity);
    }
}
