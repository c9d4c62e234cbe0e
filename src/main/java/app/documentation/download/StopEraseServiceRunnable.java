/*
 * Stops the erase service and unbinds its static connection through the erase manager's context;
 * unlike the download counterpart, it refreshes no fragment.
 */
package app.documentation.download;

import android.content.Intent;

import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

public final class StopEraseServiceRunnable implements Runnable {

	public final DocumentEraseManager eraseManager;

	public StopEraseServiceRunnable( DocumentEraseManager eraseManager ) {
		this.eraseManager = eraseManager;
	}

	@Override
	public void run() {
		eraseManager.context.stopService(new Intent(eraseManager.context, EraseDownloadsService.class));
		eraseManager.context.unbindService(EraseDownloadsService.connection);
	}
}
