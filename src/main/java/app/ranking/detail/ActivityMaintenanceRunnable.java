/*
 * Logs a maintenance notice and opens the maintenance dialog, using the captured
 * RankingDetailGroupActivity as the dialog's context. It keeps no state beyond that activity
 * reference.
 */
package app.ranking.detail;

import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

import logging.Logger2;

public final class ActivityMaintenanceRunnable implements Runnable {

    public final RankingDetailGroupActivity activity;

    public ActivityMaintenanceRunnable(final RankingDetailGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.logInfo("[RankingDetailFragment] appInMaintenance");
        DialogUtils.showMaintenanceDialog(activity);
    }
}
