/*
 * Holds a ServiceResult, logs its versionError flag as text, then shows the update dialog over the
 * challenge screen. The dialog appears whether the flag is true or false.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class ChallengeVersionErrorTask implements Runnable {
    public final ChallengeGameActivity activity;

    public final ServiceResult versionInfo;

    public ChallengeVersionErrorTask(ChallengeGameActivity activity, ServiceResult serviceResult) {
        this.activity = activity;
        versionInfo = serviceResult;
    }

    @Override
    public final void run() {
        Logger2.logValue("[ChallengeGameActivity] received version_error: ", Boolean.toString(this.versionInfo.versionError));
        DialogUtils.showUpdateDialog(this.activity);
    }
}
