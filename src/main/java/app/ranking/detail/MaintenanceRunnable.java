/*
 * Logs a maintenance notice and shows the maintenance dialog. The fragment's context is read when
 * run, not when the runnable is built.
 */
package app.ranking.detail;

import app.ui.DialogUtils;

import logging.Logger2;

public final class MaintenanceRunnable implements Runnable {

    public final RankingDetailFragment fragment;

    public MaintenanceRunnable(final RankingDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Logger2.logInfo("[RankingDetailFragment] appInMaintenance");
        DialogUtils.showMaintenanceDialog(fragment.getContext());
    }
}
