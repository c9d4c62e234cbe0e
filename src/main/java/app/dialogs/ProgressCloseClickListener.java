/*
 * Close button of the erase progress dialog. It dismisses the dialog, reports completion through
 * its listener, and posts a StopEraseServiceRunnable on the erase manager's handler.
 */
package app.dialogs;

import android.view.View;

import app.documentation.download.DocumentEraseManager;
import app.documentation.download.StopEraseServiceRunnable;

public final class ProgressCloseClickListener implements View.OnClickListener {
    public final EraseProgressDialog owner;

    public ProgressCloseClickListener(final EraseProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        EraseProgressDialog owner11 = owner;
        owner11.dismiss();
        owner11.listener.onComplete();

        // downloader must be a DocumentEraseManager, because it supplies both the runnable's
        // target and the handler.
        StopEraseServiceRunnable runnable = new StopEraseServiceRunnable((DocumentEraseManager) owner11.downloader);
        ((DocumentEraseManager)owner11.downloader).handler.post(runnable);
    }
}
