/*
 * Runnable for the subcategory selection screen. It logs that the service is in maintenance and
 * opens the maintenance dialog on that activity through DialogUtils.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.SelectPlaySubcategoryActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectSubcategoryMaintenanceTask implements Runnable {
    public final SelectPlaySubcategoryActivity activity;

    public SelectSubcategoryMaintenanceTask(SelectPlaySubcategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[SelectPlaySubcategoryActivity] appInMaintenance");
        DialogUtils.showMaintenanceDialog(this.activity);
    }
}
