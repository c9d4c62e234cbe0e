/*
 * Sends a download's progress to local broadcast receivers. It logs the download id against the
 * service's total size, then broadcasts an intent whose extras carry the progress, the rounded
 * bytes downloaded and the rounded total.
 */
package app.documentation.download;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

import logging.Logger2;
import app.keys.DensityUtils;

public final class DownloadCompleteRunnable implements Runnable {

	public final FileDownloaderService service;
	public final long downloadId;
	public final float progress;
	public final float downloaded;

	public DownloadCompleteRunnable( FileDownloaderService service,
	                                      long downloadId, float progress, float downloaded ) {
		this.service = service;
		this.downloadId = downloadId;
		this.progress = progress;
		this.downloaded = downloaded;
	}

	@Override
	public void run() {
        Logger2.info("[FileDownloadService] Complete: " + downloadId + "/" +
                service.totalSize + " (" + progress + ")");

        // Receivers read PROGRESS, B_DOWNLOADED and B_TOTAL. Progress is sent unrounded, while
        // both byte counts pass through DensityUtils.round.
        Intent intent = androidx.activity.l_2.l("countdown_broadcast");
        Bundle bundle = new Bundle();
        bundle.putFloat("PROGRESS", progress);
        bundle.putFloat("B_DOWNLOADED", DensityUtils.round(downloaded));
        bundle.putFloat("B_TOTAL", DensityUtils.round(service.totalSize));
        intent.putExtras(bundle);

        // Uses the service's static app context, not the service instance passed in.
        LocalBroadcastManager.getInstance(FileDownloaderService.appContext).sendBroadcast(intent);
    }
	
}
