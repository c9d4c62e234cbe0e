/*
 * Posted by the levels dialog when the server reports a version error; it logs the flag and opens
 * the update dialog with the dialog's context.
 */
package app.dialog;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;

import logging.Logger2;

public final class VersionErrorRunnable implements Runnable {
    public final LevelsDialog dialog;
    public final ServiceResult response;

    public VersionErrorRunnable(LevelsDialog dialog, ServiceResult response) {
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.logWithValue("[LevelsDialog] received version_error: ", Boolean.toString(response.versionError));
        DialogUtils.showUpdateDialog(dialog.context);
    }
}
