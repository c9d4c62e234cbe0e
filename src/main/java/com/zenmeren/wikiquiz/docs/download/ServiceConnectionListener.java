/*
 * Logs when the downloader service binding connects or disconnects; startDownload binds with the
 * single shared instance held in FileDownloaderService.connection.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import logging.Logger2;

public final class ServiceConnectionListener implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger2.logTagged("FileDownloaderService", "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger2.logTagged("FileDownloaderService", "onServiceDisconnected");
    }
}
