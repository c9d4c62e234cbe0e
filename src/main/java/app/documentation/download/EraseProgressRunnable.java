/*
 * Broadcasts a finished erase to local receivers. The progress extra is fixed at 100, and both the
 * erased and total extras carry the service's rounded total size. A receiver therefore always sees
 * the erase as complete, whatever was actually removed.
 */
package app.documentation.download;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

import app.keys.DensityUtils;

public final class EraseProgressRunnable implements Runnable {

	public final EraseDownloadsService service;

	public EraseProgressRunnable( EraseDownloadsService service ) {
		this.service = service;
	}

	@Override
	public void run() {
		Intent intent = androidx.activity.l_2.l("SEND_ERASE_PROGRESS");
		Bundle bundle = new Bundle();
		bundle.putFloat("ERASE_PROGRESS", 100);
		bundle.putFloat("ERASED", DensityUtils.round(service.totalSize));
		bundle.putFloat("TOTAL", DensityUtils.round(service.totalSize));
		intent.putExtras(bundle);

		LocalBroadcastManager.getInstance(EraseDownloadsService.appContext).sendBroadcast(intent);
	}
}
