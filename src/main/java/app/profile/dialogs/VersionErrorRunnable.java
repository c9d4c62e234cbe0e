/*
 * When run, logs the response's versionError flag and shows the update dialog over the welcome
 * activity. The response must not be null, because the flag is read for the log first.
 */
package app.profile.dialogs;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;
import logging.Logger2;

public final class VersionErrorRunnable implements Runnable {

    public final WelcomeActivity activity;
    public final ServiceResult response;

    public VersionErrorRunnable(WelcomeActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        Logger2.infoWithValue("[WelcomeActivity] received version_error: ", Boolean.toString(this.response.versionError));
        DialogUtils.showUpdateDialog(activity);
    }
}
