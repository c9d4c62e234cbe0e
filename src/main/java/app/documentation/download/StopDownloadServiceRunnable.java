/*
 * Stops the file download service and unbinds its static connection through the manager's context,
 * then refreshes the download fragment's icon and list when a download handle is set.
 */
package app.documentation.download;

import android.content.Intent;

import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

import app.documents.DownloadHolder;

public final class StopDownloadServiceRunnable implements Runnable {

	public final DocumentationManager manager;

	public StopDownloadServiceRunnable( DocumentationManager manager ) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.context.stopService(new Intent(manager.context, FileDownloaderService.class));
		// unbindService throws IllegalArgumentException for a connection that is not bound, so
		// this relies on an earlier successful bind.
		manager.context.unbindService(FileDownloaderService.connection);
		if (manager.downloadHandle != null) {
			(( DownloadHolder ) manager.downloadHandle).fragment.updateDownloadIcon();
			(( DownloadHolder ) manager.downloadHandle).fragment.listener.refresh();
		}
	}
}
