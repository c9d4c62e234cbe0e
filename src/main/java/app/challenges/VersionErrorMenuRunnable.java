/*
 * Runnable that logs the version-error flag of a service result under a menu activity tag and
 * shows the update dialog on the captured activity when run.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import app.data.result.ServiceResult;
import logging.Logger;
import app.ui.DialogUtils;

public final class VersionErrorMenuRunnable implements Runnable {
    public final FragmentContainerActivity activity;
    public final ServiceResult response;

    public VersionErrorMenuRunnable(FragmentContainerActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        Logger.logWithValue("[MenuActivity] received version_error: ", Boolean.toString(response.versionError));
        DialogUtils.showUpdateDialog(activity);
    }
}
