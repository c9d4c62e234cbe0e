/*
 * Runnable that ChallengesFragment posts when a result reports the service unavailable. It logs
 * the event and shows the maintenance dialog in the fragment's context.
 */
package app.challenges;

import logging.Logger2;
import app.ui.DialogUtils;

public final class MaintenanceRunnable implements Runnable {

    public final ChallengesFragment fragment;

    public MaintenanceRunnable(ChallengesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger2.log("[ChallengesFragment] appInMaintenance");
        DialogUtils.showMaintenanceDialog(fragment.getContext());
    }
}
