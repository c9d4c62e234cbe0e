/*
 * Logs that the service reported maintenance, then shows the maintenance dialog over the challenge
 * screen through DialogUtils.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

import logging.Logger2;
import app.ui.DialogUtils;

public final class ChallengeMaintenanceTask implements Runnable {
    public final ChallengeGameActivity activity;

    public ChallengeMaintenanceTask(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[ChallengeGameActivity] appInMaintenance");
        DialogUtils.showMaintenanceDialog(activity);
    }
}
