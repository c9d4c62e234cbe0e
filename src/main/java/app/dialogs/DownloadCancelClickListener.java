/*
 * Cancel button of the download attention dialog. It closes the dialog and, when the
 * DocumentationManager has a download handle, refreshes that action bar's download icon and tells
 * its listener the download was cancelled.
 */
package app.dialogs;

import android.view.View;

import app.documentation.download.DocumentationManager;
import app.documents.DocumentActionBar;
import app.documents.DownloadHolder;
import listeners.DownloadCompleteListener;

public final class DownloadCancelClickListener implements View.OnClickListener {
    public final DownloadAttentionDialog dialog;

    public DownloadCancelClickListener(final DownloadAttentionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        DownloadAttentionDialog dialog11 = dialog;
        dialog11.dismiss();
        DownloadCompleteListener presenter = dialog11.presenter;
        // Assumes the presenter is a DocumentationManager.
        DocumentationManager documentationManager = (DocumentationManager) presenter;
        DocumentationManager.DownloadHandle downloadHandle = documentationManager.downloadHandle;

        // With no handle there is no action bar to reset, so only the dismissal happens.
        if (downloadHandle != null) {
            // The handle is expected to be a DownloadHolder, whose fragment field is the action
            // bar.
            DownloadHolder downloadHolder = (DownloadHolder) downloadHandle;
            DocumentActionBar documentActionBar = downloadHolder.fragment;
            // Update the action bar
            documentActionBar.updateDownloadIcon();
            documentActionBar.listener.onDownloadCancelled();
        }
    }
}
