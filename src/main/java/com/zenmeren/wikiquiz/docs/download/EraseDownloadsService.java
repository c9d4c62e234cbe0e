/*
 * Deletes downloaded files on the IntentService worker thread and reports byte progress to local
 * receivers. onHandleIntent picks the files or folders to erase from the DOCUMENT extra and its
 * content type, and erase walks each one depth-first. sendProgress broadcasts after every deleted
 * entry, with percentages computed against the ERASE_SIZE total. The final report is posted to the
 * main thread through EraseProgressRunnable. The two counters are reset for each intent, and
 * intents are handled one at a time.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.app.TranslatedApplication;
import app.content.type.ContentType;
import app.documentation.download.EraseProgressRunnable;
import app.documentation.download.FilePathUtils;
import app.model.MediaResource;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.File;
import java.util.ArrayList;

import model2.Content;

/**
 * Erases downloads in the background: every downloaded and temporary file, or, with a DOCUMENT,
 * that document's files (the same ones DocumentEraseManager measured). Progress goes out as
 * SEND_ERASE_PROGRESS broadcasts (ERASE_PROGRESS in percent, ERASED and TOTAL in bytes), the
 * last one at 100%.
 */
public class EraseDownloadsService extends IntentService {
    public static final ServiceConnectionListener connection = new ServiceConnectionListener();
    /** Set by the caller before the service is bound and started. */
    public static Context context;
    /**
     * Set to the service's application context each time an intent is handled.
     */
    public static Context appContext;

    /**
     * Bytes expected for this run, from ERASE_SIZE; 0 makes every report read 100%.
     */
    public float totalSize;
    /**
     * Bytes deleted so far in this run; only regular files add to it.
     */
    public float erasedSize;
    /**
     * Bound to the main looper, so the final runnable runs on the main thread instead of the
     * worker thread that onHandleIntent uses.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EraseDownloadsService() {
        super("EraseDownloadsService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        appContext = getApplicationContext();
        // A null intent leaves totalSize at 0 and document null, which erases everything.
        totalSize = intent != null ? intent.getFloatExtra("ERASE_SIZE", 0f) : 0f;
        erasedSize = 0f;
        Content document = intent != null ? (Content) intent.getParcelableExtra("DOCUMENT") : null;

        WikiQuizApplication application = (WikiQuizApplication) TranslatedApplication.instance;
        ArrayList<File> files = new ArrayList<>();
        // Without a document the download and temporary folders are emptied but kept, because
        // keepRoot is true for them below.
        if (document == null) {
            files.add(application.getDownloadDir());
            files.add(application.getTempDir());
        } else if (document.getContentType().equals(ContentType.HTML)) {
            files.add(new File(application.getDownloadDir() + File.separator
                    + FilePathUtils.getFolderAndFileNameUnchecked(document.getSubject())));
        } else if (document.getContentType().equals(ContentType.GALLERY) && document.getMediaResources() != null) {
            for (MediaResource mediaResource : document.getMediaResources()) {
                files.add(new File(application.getDownloadDir() + File.separator
                        + FilePathUtils.getFolderAndFileName(mediaResource.getSlug())));
            }
        } else {
            // Every other type erases the local file and its alternate; either may be null or
            // missing, and erase skips those.
            files.add(document.getLocalFile());
            files.add(document.getAlternateFile());
        }
        for (File file : files) {
            // keepRoot applies only to these top-level entries; every entry nested below them is
            // deleted.
            erase(file, document == null);
        }
        // Posted after all deletions, so it comes after the last progress broadcast.
        handler.post(new EraseProgressRunnable(this));
    }

    /** Deletes file, or everything below a directory (the directory itself too unless keepRoot). */
    public void erase(File file, boolean keepRoot) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a regular file, so only directories recurse; children go first
        // so a directory is empty when its own delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                erase(child, false);
            }
        }
        // The size is read before the delete, and directories count as 0 bytes.
        long length = file.isFile() ? file.length() : 0L;
        // A failed delete adds nothing and sends no broadcast.
        if (!keepRoot && file.delete()) {
            erasedSize += length;
            sendProgress();
        }
    }

    public void sendProgress() {
        Intent intent = new Intent("SEND_ERASE_PROGRESS");
        Bundle bundle = new Bundle();
        // Capped at 100: 5 of 20 expected bytes reports 25, and 30 of 20 still reports 100.
        bundle.putFloat("ERASE_PROGRESS", totalSize > 0 ? Math.min(100f, erasedSize * 100f / totalSize) : 100f);
        bundle.putFloat("ERASED", erasedSize);
        bundle.putFloat("TOTAL", totalSize);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
