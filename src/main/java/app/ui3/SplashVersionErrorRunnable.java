/*
 * Logs the versionError flag of the captured result and opens the update dialog on SplashActivity.
 * Both steps run on whichever thread executes the runnable.
 */
package app.ui3;

import com.zenmeren.wikiquiz.main.SplashActivity;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;
import logging.Logger2;

/**
 * Logs the version error and shows the update dialog on SplashActivity.
 */
public final class SplashVersionErrorRunnable implements Runnable {

    public final SplashActivity activity;
    /**
     * Kept only for logging, since run reads versionError and nothing else from it.
     */
    public final ServiceResult versionResult;

    public SplashVersionErrorRunnable(SplashActivity activity, ServiceResult versionResult) {
        this.activity = activity;
        this.versionResult = versionResult;
    }

    @Override
    public void run() {
        Logger2.logJoined("[SplashActivity] received version_error: ", Boolean.toString(versionResult.versionError));
        DialogUtils.showUpdateDialog(activity);
    }
}
