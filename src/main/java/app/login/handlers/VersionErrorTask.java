/*
 * Logs the result's versionError flag and then shows the update dialog on the integrated login
 * screen. The dialog appears whether the flag is true or false, since the flag is only logged.
 */
package app.login.handlers;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

public final class VersionErrorTask implements Runnable {

    public final IntegratedLoginactivity activity;
    public final ServiceResult result;

    public VersionErrorTask(IntegratedLoginactivity activity, ServiceResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        Logger2.warn("[RegistryActivity] received version_error: ", Boolean.toString(this.result.versionError));
        DialogUtils.showUpdateDialog(this.activity);
    }
}
