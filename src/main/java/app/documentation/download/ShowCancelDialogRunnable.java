/*
 * Posted when a download reaches 100%. It builds the success dialog and stores it in the manager's
 * confirmDialog so the click handler can dismiss it through that field, then shows it.
 */
package app.documentation.download;

import android.view.View;

import app.dialogs.DownloadSuccessDialog;
import app.documents.DownloadHolder;

public final class ShowCancelDialogRunnable implements Runnable {

	public final DocumentationManager manager;
	public final boolean showCancel;

	/**
	 * showCancel is the fromFileManager flag passed through updateProgress.
	 */
	public ShowCancelDialogRunnable( DocumentationManager manager, final boolean showCancel ) {
		this.manager = manager;
		this.showCancel = showCancel;
	}

	@Override
	public void run() {
		manager.confirmDialog = new DownloadSuccessDialog(manager.context, showCancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (manager.downloadHandle != null) {
					(( DownloadHolder ) manager.downloadHandle).fragment.updateDownloadIcon();
					(( DownloadHolder ) manager.downloadHandle).fragment.listener.refresh();
				}
				manager.confirmDialog.dismiss();
			}
		});
		manager.confirmDialog.show();
		// Both branches do the same work, so whenever downloadHandle is set the fragment's icon
		// and list are refreshed right after the dialog shows, whatever showCancel is. A button
		// click refreshes them again.
		if (manager.downloadHandle != null && !showCancel) {
			(( DownloadHolder ) manager.downloadHandle).fragment.updateDownloadIcon();
			(( DownloadHolder ) manager.downloadHandle).fragment.listener.refresh();
		} else if (manager.downloadHandle != null) {
			(( DownloadHolder ) manager.downloadHandle).fragment.updateDownloadIcon();
			(( DownloadHolder ) manager.downloadHandle).fragment.listener.refresh();
		}
	}
}
