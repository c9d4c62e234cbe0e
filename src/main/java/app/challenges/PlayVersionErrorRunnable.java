/*
 * Runnable that logs the version-error flag of a service result and shows the update dialog on the
 * play fragment's context when run.
 */
package app.challenges;

import app.data.result.ServiceResult;
import logging.Logger;
import app.ui.DialogUtils;

public final class PlayVersionErrorRunnable implements Runnable {
    public final PlayFragment owner;
    public final ServiceResult response;

    public PlayVersionErrorRunnable(PlayFragment fragment, ServiceResult result) {
        owner = fragment;
        response = result;
    }

    @Override
    public void run() {
        Logger.logWithValue("[PlayFragment] received version_error: ", Boolean.toString(response.versionError));
        DialogUtils.showUpdateDialog(owner.context);
    }
}
