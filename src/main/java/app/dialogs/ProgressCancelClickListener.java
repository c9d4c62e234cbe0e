/*
 * Cancel button of the download progress dialog. It closes the dialog, notifies the documentation
 * listener when there is one, and posts a StopDownloadServiceRunnable on the
 * DocumentationManager's handler, so the service is stopped in a later message rather than inside
 * the click.
 */
package app.dialogs;

import android.view.View;

import app.documentation.download.DocumentationManager;
import app.documentation.download.StopDownloadServiceRunnable;
import listeners.DownloadErrorListener;

public final class ProgressCancelClickListener implements View.OnClickListener {
    public final DownloadProgressDialog owner;

    public ProgressCancelClickListener(final DownloadProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        DownloadProgressDialog owner11 = owner;
        owner11.dismiss();
        
        if (owner11.listener != null) {
            owner11.listener.onDownloadCancelled();
        }

        DownloadErrorListener downloadErrorListener = owner11.presenter;

        // presenter must be a DocumentationManager.
        DocumentationManager documentationManager = (DocumentationManager) downloadErrorListener;
        StopDownloadServiceRunnable runnable = new StopDownloadServiceRunnable(documentationManager);
        documentationManager.handler.post(runnable);
    }
}
