/*
 * Logs the version error flag from a service result and then shows the update dialog over the game
 * activity.
 */
package app.play.ui;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

public final class VersionErrorRunnable implements Runnable {
    public final IndividualGameActivity activity;
    public final ServiceResult info;

    public VersionErrorRunnable(IndividualGameActivity activity, ServiceResult info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Logger2.info("[IndividualGameActivity] received version_error: ", Boolean.toString(info.versionError));
        // The update dialog is shown whatever the logged flag's value is.
        DialogUtils.showUpdateDialog(activity);
    }
}
