/*
 * Cancel handler of MobileDataWarningDialog. It closes the dialog first, and when the
 * DocumentationManager presenter holds a download handle, it refreshes the download icon and
 * reports the cancel.
 */
package app.dialogs;

import android.view.View;

import app.documentation.download.DocumentationManager;
import app.documents.DocumentActionBar;
import app.documents.DownloadHolder;

public final class DownloadCancelListener implements View.OnClickListener {

    public final MobileDataWarningDialog owner;

    public DownloadCancelListener(MobileDataWarningDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        DocumentationManager.DownloadHandle handle = ((DocumentationManager) owner.presenter).downloadHandle;
        if (handle != null) {
            // The handle is cast to DownloadHolder to reach its action bar.
            DocumentActionBar actionBar = ((DownloadHolder) handle).fragment;
            actionBar.updateDownloadIcon();
            actionBar.listener.onDownloadCancelled();
        }
    }
}
