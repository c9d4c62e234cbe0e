/*
 * Runs on the dialog's handler after a successful callback. It hides the determinate progress
 * bar's container and, when the result flags maintenance or a version error, opens the matching
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class ResponseHandlerTask implements Runnable {

    public final RoundBaseDialog dialog;
    public final ServiceResult response;

    public ResponseHandlerTask(final RoundBaseDialog dialog, final ServiceResult response) {
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public void run() {

        if (dialog.progressBarContainer != null && dialog.progressBar != null) {
            dialog.progressBarContainer.setVisibility(View.GONE);
        }

        final Context context = dialog.context;

        // Maintenance is checked first, so a result with both flags shows only the maintenance
        // dialog; a null result only hides the bar.
        if (response != null && response.serviceUnavailable) {
            Logger2.log("[RoundBaseDialog] appInMaintenance");
            DialogUtils.showMaintenanceDialog(context);
        } else if (response != null && response.versionError) {
            Logger2.logValue("[RoundBaseDialog] received version_error: ", Boolean.toString(response.versionError));
            DialogUtils.showUpdateDialog(context);
        }
    }
}
