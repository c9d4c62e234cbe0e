/*
 * Downloads the images and document files that a quiz library still lacks, then extracts zip
 * documents and reports the result. startDownload packs the request into an intent, and
 * onHandleIntent on the worker thread rebuilds the document list, either from the saved folder
 * structure or from the intent. It then finds the missing images, turns everything into
 * DownloadEntry items and starts a FileDownloadManager. The manager calls back through the
 * FileDownloadListener methods, and each end path funnels into finishDownloads. That method
 * records the downloaded ids and posts either a local broadcast or a DensityUtils callback on the
 * handler.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.content.type.ContentType;
import core.AppHolder;
import app.keys.DensityUtils;
import app.download.DownloadEntry;
import app.download.FileDownloadListener;
import app.download.FileDownloadManager;
import app.documentation.download.DownloadCompleteRunnable;
import app.documentation.download.FilePathUtils;
import logging.Logger2;
import model2.Content;
import app.model.Folder;
import app.model.MediaResource;
import app.model.QuizSettings;
import app.model.ReferenceItem;
import app.model.ColorParser;
import app.prefs.AppPreferences;
import app.documents.DocumentRepository;
import app.analytics.LocalStore;
import text.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService that queues the images and document files for one request, hands them to a
 * FileDownloadManager, and reports the outcome either by local broadcast or through
 * DensityUtils.showResult, depending on broadcastProgress.
 */
public class FileDownloaderService extends IntentService implements FileDownloadListener {
    /**
     * One shared binding callback for every startDownload call; it only logs connect and
     * disconnect events.
     */
    public static final ServiceConnectionListener connection = new ServiceConnectionListener();
    /**
     * Set by startDownload and read only in the non-broadcast branch of finishDownloads, so it
     * holds the most recent caller's context.
     */
    public static Context appContext;
    /**
     * Reused across intents: onHandleIntent clears it before adding the entries for the current
     * request.
     */
    public final ArrayList<DownloadEntry> downloadItems;
    /**
     * Created when the service is constructed, which happens on the main thread, so posted
     * runnables run there rather than on the IntentService worker.
     */
    public final Handler handler = new Handler();
    public ArrayList<Content> documents;
    public ArrayList<ReferenceItem> missingFiles;
    public FileDownloadManager downloader;
    /**
     * Byte count at the last posted progress update; reset to 0 before each download so the first
     * onProgress call always posts.
     */
    public float lastProgress = 0f;
    public Folder folder;
    public float totalSize;
    /**
     * Selects the reporting path in finishDownloads and the target directory for generic
     * documents; read again from each intent and defaults to true.
     */
    public boolean broadcastProgress = true;
    public boolean isUserDocument;

    public FileDownloaderService() {
        super("FileDownloaderService");
        Logger2.logTagged("[FileDownloadService]", "clear list of files");
        downloadItems = new ArrayList<>();
    }

    /**
     * The document list is attached only under the same condition onHandleIntent uses to read it
     * back; otherwise the service rebuilds the list from the saved folder structure.
     * IS_USER_DOCUMENT is never set here, so intents built by this method leave isUserDocument
     * false. docs must be non-null because its size is logged.
     */
    public static void startDownload(Context context, ArrayList<Content> docs, float totalSize, boolean broadcastProgress, Folder folder, boolean isDocument) {
        Intent intent = new Intent(context, FileDownloaderService.class);
        appContext = context;
        if (!broadcastProgress || isDocument) {
            intent.putParcelableArrayListExtra("EXTRA_DOCS", docs);
        }

        if (folder != null) {
            intent.putExtra("FOLDER_PARENT", folder);
        }
        intent.putExtra("INDIVIDUAL_DOWNLOAD", isDocument);
        intent.putExtra("DOWNLOADSIZE", totalSize);
        intent.putExtra("BROADCASTPROGRESS", broadcastProgress);

        Logger2.logTagged("FileDownloaderService - number of documents", Integer.toString(docs.size()));

        context.bindService(intent, connection, BIND_AUTO_CREATE);
        context.startService(intent);
    }

    /**
     * Extracts a downloaded zip in place: the archive sits in the document's folder under the
     * download directory, named by the flattened URL, and entries are written into that same
     * folder. IOException is logged and swallowed, while the SecurityException raised for an entry
     * outside the folder propagates to the callers, which catch it.
     */
    public static void unzipDocument(Content document) {
        String zipFileName = ((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileNameUnchecked(document.getFileName());
        String fileName = new File(zipFileName).getAbsolutePath() + File.separator;
        String zipEndLocation = FilePathUtils.toFlatFileName(document.getUrl());
        try {
            FileInputStream fileStream = null;
            fileStream = new FileInputStream(fileName + zipEndLocation);
            BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
            ZipInputStream stream = new ZipInputStream(bufferedStream);
            ZipEntry entry = null;
            byte[] buffer = new byte[1024];
            int length;
            while ((entry = stream.getNextEntry()) != null) {

                String filename = entry.getName();
                String filenameCompleto = fileName + filename;
                File archivo = new File(filenameCompleto);

                // reject entries that would be extracted outside the target folder
                if (!archivo.getCanonicalPath().startsWith(fileName)) {
                    throw new SecurityException();
                }

                // Directory entries only need creating; for files the parent directory is created
                // first, because an archive may list a file before, or without, its directory
                // entry.
                if (entry.isDirectory()) {
                    archivo.mkdirs();
                    continue;
                } else {
                    File parent = archivo.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                }

                FileOutputStream fileoutputstream = new FileOutputStream(fileName + filename);
                while ((length = stream.read(buffer)) != -1) {
                    fileoutputstream.write(buffer, 0, length);
                }
                fileoutputstream.close();
                stream.closeEntry();
            }
            stream.close();
            Logger2.log("FileDownloaderService [UNZIP] SUCCESS");
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.log("FileDownloaderService [UNZIP] ERROR");
        }
    }

    /**
     * Throttles progress updates: it posts when nothing has been reported yet, when the total size
     * has been reached, or when more than 1 MiB (1048576 bytes) has arrived since the last post.
     * For example, a lastProgress of 2,000,000 and a progress of 3,100,000 differ by 1,100,000, so
     * an update is posted.
     */
    @Override
    public void onProgress(final long progress) {
        // Computed from the value posted last time, before lastProgress is updated. For example,
        // lastProgress 5,000,000 of totalSize 10,000,000 gives 50.
        final float porcentaje = 1f * (lastProgress * 1.0f / totalSize) * 100.0f;
        if (lastProgress == 0 || lastProgress >= totalSize || progress - lastProgress > 1024 * 1024) {
            lastProgress = progress;
            handler.post(new DownloadCompleteRunnable(this, progress, porcentaje, lastProgress));
        }
    }

    @Override
    public void onEntryFailed(DownloadEntry downloadItem) {
        Logger2.log("[FileDownloadService] downloadItemError: " + downloadItem.url);
    }

    @Override
    public void onEntryFinished() {
    }

    @Override
    public void onEntrySucceeded(DownloadEntry downloadItem) {
        Logger2.log("[FileDownloadService] downloadItemSuccess: " + downloadItem.file);
    }

    /**
     * Despite failed entries, the run is treated as finished: zip documents are extracted and
     * finishDownloads gets true. The per-document check there then decides the reported error flag
     * on the broadcast path.
     */
    @Override
    public void onRemaining(int errors) {
        Logger2.log("[FileDownloadService] downloadFinishedWithErrors");
        Logger2.logTagged("number of errors: ", Integer.toString(errors));

        for (Content document : documents) {
            if (!StringUtils.isEmpty(document.getUrl())) {
                String extension = document.getUrl();
                if (extension.endsWith(".zip")) {
                    try {
                        FileDownloaderService.unzipDocument(document);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.finishDownloads(true);
    }

    @Override
    public void onError(String errorMessage) {
        Logger2.log("[FileDownloadService] downloadError: " + errorMessage);
        this.finishDownloads(false);
    }

    /**
     * Extracts every document whose URL ends in .zip before reporting, so listeners see unpacked
     * content.
     */
    @Override
    public void onComplete() {
        Logger2.log("[FileDownloadService] downloadFinished");
        for (Content document : documents) {
            if (!StringUtils.isEmpty(document.getUrl())) {
                String extension = document.getUrl();
                if (extension.endsWith(".zip")) {
                    try {
                        FileDownloaderService.unzipDocument(document);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        this.finishDownloads(true);
    }

    /**
     * Returns the query suffix appended to download URLs. It is non-empty only on the broadcast
     * path, when QuizSettings exists and is enabled and the document is a media type.
     */
    public final String downloadQuery(Content document) {
        if (broadcastProgress && QuizSettings.getInstance() != null) {
            if (QuizSettings.getInstance().isEnabled() && document.isMediaType()) {
                return "?download=true";
            }
        }
        return "";
    }

    /**
     * Derives the reported result from each document's state rather than from the success
     * argument. Any document that is not downloaded but has a positive size marks failure.
     * Documents not downloaded with size 0 are only logged and do not fail the run. Downloaded
     * documents have their ids appended, without duplicates, to the persisted id list.
     */
    public final void finishDownloads(boolean success) {
        if (success) {
            Logger2.log("[FileDownloadService] Success download");
        } else {
            Logger2.log("[FileDownloadService] error download");
        }

        boolean succeeded = true;

        if (documents != null) {
            for (Content document : documents) {
                if (!document.isDownloaded() && document.getSize() > 0) {
                    Logger2.log("[FileDownloadService]  doc_no_bajado: " + document.getFileName());
                    succeeded = false;
                } else if (document.isDownloaded()) {
                    AppPreferences prefs = LocalStore.getInstance();
                    long documentId = document.getId();

                    ArrayList<Long> downloadedDocuments = prefs.getDownloadedDocumentIds();
                    if (downloadedDocuments == null) {
                        downloadedDocuments = new ArrayList<>();
                    }

                    if (!downloadedDocuments.contains(documentId)) {
                        downloadedDocuments.add(documentId);
                        prefs.saveDownloadedDocumentIds(downloadedDocuments);
                    }
                }
                if (!document.isDownloaded() && document.getSize() == 0) {
                    Logger2.log("[FileDownloadService]  doc_no_bajado, peso 0 " + document.getFileName());
                }
            }
        }

        final boolean result = succeeded;
        final int totalProgress = 100;

        // The broadcast reports ERROR as the inverse of the per-document result and always reports
        // PROGRESS as 100. The other branch passes the caller's success flag, the documents and
        // the folder to DensityUtils.
        if (broadcastProgress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = androidx.activity.l_2.l("countdown_broadcast");
                    Bundle b = new Bundle();
                    b.putBoolean("ERROR", !result);
                    b.putFloat("PROGRESS", totalProgress);
                    intent.putExtras(b);
                    LocalBroadcastManager.getInstance(FileDownloaderService.this).sendBroadcast(intent);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DensityUtils.sendSendFinished(appContext, success, documents, folder);
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.log("[FileDownloadService] onBind");
        IBinder binder = super.onBind(intent);
        return binder;
    }

    /**
     * shutdownNow interrupts any download tasks still running on the manager's executor when the
     * service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            ExecutorService executor = downloader.executor;
            if (executor != null) {
                executor.shutdownNow();
            }
        }
    }

    /**
     * Resets the state left by the previous intent, because the service instance and its fields
     * persist between queued intents.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        Logger2.log("[FileDownloadService] onHandleIntent");

        if (documents != null) {
            documents.clear();
        }

        if (missingFiles != null) {
            missingFiles.clear();
        }

        // The folder is replaced only when the intent carries one, so otherwise the previous
        // request's folder is kept.
        if (intent.getParcelableExtra("FOLDER_PARENT") != null) {
            folder = intent.getParcelableExtra("FOLDER_PARENT");
        }
        boolean isDocument = intent.getBooleanExtra("INDIVIDUAL_DOWNLOAD", false);
        totalSize = intent.getFloatExtra("DOWNLOADSIZE", 0.0f);

        broadcastProgress = intent.getBooleanExtra("BROADCASTPROGRESS", true);
        isUserDocument = intent.getBooleanExtra("IS_USER_DOCUMENT", false);

        if (!broadcastProgress || isDocument) {
            documents = intent.getParcelableArrayListExtra("EXTRA_DOCS");

            // For a single gallery document, the stored copy is loaded and its size is set to the
            // sum of its media resource sizes, for example 1000 + 2500 = 3500, or 0 when it has
            // none. The sum is truncated to int.
            if (!isUserDocument && isDocument) {
                if (documents.get(0).getContentType().equals(ContentType.GALLERY)) {
                    Content doc = DocumentRepository.getInstance().getDocument(documents.get(0).getId());
                    if (doc.getMediaResources().size() > 0) {
                        int docSize = 0;
                        for (MediaResource mediaResource : doc.getMediaResources()) {
                            docSize = (int) ((Long) mediaResource.values.get(mediaResource.keys.size) + docSize);
                        }
                        doc.values.put(doc.keys.sizeColumn, Integer.valueOf(docSize));
                    } else {
                        doc.values.put(doc.keys.sizeColumn, 0);
                    }
                    documents.set(0, doc);
                }
            }
        }

        ArrayList<ReferenceItem> urls = null;

        // If no structure is saved, or the JSON fails to parse, an empty Folder is used and the
        // full-sync branch finds nothing to download.
        Folder finalFolder = new Folder();
        try {
            if (LocalStore.getInstance().getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE") != null) {
                finalFolder = new Folder(new JSONObject(LocalStore.getInstance().getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE")), false, "");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Full sync: queue every non-URL document that is not downloaded and has a positive size,
        // and take the image list from the folder. N_total counts every document, including the
        // skipped ones.
        if (broadcastProgress && !isDocument) {
            List<Content> docs = finalFolder.getAllDocuments();
            ArrayList<Content> documentsCopy = new ArrayList<>();
            long N_total = 0;

            for (Content d : docs) {
                N_total++;
                if (!d.getContentType().equals(ContentType.URL)) {
                    if (!d.isDownloaded() && d.getSize() > 0) {
                        documentsCopy.add(d);
                    } else if (d.getSize() == 0) {
                        Logger2.log(d.getName() + "size 0");
                    }
                }
            }
            Logger2.logTagged("FileDownloaderService, n\u00famero de documentos: ", Long.toString(N_total));
            documents = documentsCopy;

            urls = finalFolder.buildSizeList();
        } else {
            Content document = documents.get(0);
            urls = new ArrayList<>();
            ReferenceItem image = new ReferenceItem();
            image.label = document.getImage();
            if (document.getImageSize() != null && document.getImageSize().intValue() != 0) {
                image.timestamp = document.getImageSize().intValue();
                urls.add(image);
            } else {
                Logger2.log("size 0 : " + document.getImage() + document.getName());
            }
            ReferenceItem typeImage = new ReferenceItem();
            typeImage.label = document.getTypeImage();
            if (document.getTypeImageSize() != null && document.getTypeImageSize().intValue() != 0) {
                typeImage.timestamp = document.getTypeImageSize().intValue();
                urls.add(typeImage);
            } else {
                Logger2.log("size 0 type: " + document.getTypeImage() + document.getName());
            }
        }

        // Removes repeated image labels in place, stepping i back after each removal so the
        // element that shifted into slot i is still checked. For example, labels a, b, a lose the
        // last a, and the loop then ends at size 2.
        Set<String> nonRepeatedImages = new HashSet<>();
        for (int i = 0; i < urls.size(); i++) {
            if (!nonRepeatedImages.contains(urls.get(i).label)) {
                nonRepeatedImages.add(urls.get(i).label);
            } else {
                urls.remove(urls.get(i));
                i = i - 1;
            }
        }


        // Only images with a non-empty URL whose file, named by the URL's last segment, is absent
        // from the images directory are downloaded.
        ArrayList<ReferenceItem> missingImages = new ArrayList<>();

        for (ReferenceItem imagenes : urls) {
            String imgUrl = imagenes.label;
            if (imgUrl != null && !imgUrl.equals("")) {
                String imagePath = ((WikiQuizApplication) AppHolder.application).getImagesDir() + File.separator + FilePathUtils.getLastSegment(imagenes.label);
                if (!new File(imagePath).exists()) {
                    missingImages.add(imagenes);
                }
            }
        }

        missingFiles = missingImages;

        // Without a connection nothing is queued and the run is reported as failed at once.
        if (ColorParser.isOnline(this)) {
            ArrayList<DownloadEntry> downloadItems = this.downloadItems;
            downloadItems.clear();
            if (missingFiles == null && documents == null) {
                finishDownloads(false);
            }
            if (missingFiles != null) {
                for (ReferenceItem item : missingFiles) {

                    // Each entry pairs the final file with a sibling path ending in _downloadtmp.
                    File file = new File(((WikiQuizApplication) AppHolder.application).getImagesDir() + File.separator + FilePathUtils.getLastSegment(item.label));
                    File tmp = new File(((WikiQuizApplication) AppHolder.application).getImagesDir() + File.separator + FilePathUtils.getLastSegment(item.label) + "_downloadtmp");
                    DownloadEntry entity = new DownloadEntry(item.label, file, tmp);
                    entity.length = item.timestamp;
                    downloadItems.add(entity);
                }
            }
            File file;
            File tmp;
            if (this.documents != null) {
                for (Content doc : this.documents) {
                    // URL-type content has no file to fetch unless the request is for a user
                    // document.
                    if (!this.isUserDocument && doc.getContentType().equals(ContentType.URL)) {
                        continue;
                    }

                    // HTML documents are stored inside the document's folder under the flattened
                    // URL, which is the same path unzipDocument reads, and are fetched from the
                    // document URL.
                    if (!this.isUserDocument && doc.getContentType().equals(ContentType.HTML)) {
                        file = new File(((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileNameUnchecked(doc.getFileName()) + File.separator + FilePathUtils.toFlatFileName(doc.getUrl()));
                        tmp = new File(((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileNameUnchecked(doc.getFileName()) + File.separator + FilePathUtils.toFlatFileName(doc.getUrl()) + "_downloadtmp");
                        DownloadEntry entity = new DownloadEntry(doc.getUrl() + downloadQuery(doc), file, tmp);
                        entity.length = doc.getSize().longValue();
                        Logger2.logTagged("FileDownloaderService, filemanager doc_url ", doc.getFileName());
                        downloadItems.add(entity);
                    } else if (!this.isUserDocument && doc.getContentType().equals(ContentType.GALLERY)
                            && doc.getMediaResources() != null && doc.getMediaResources().size() != 0) {
                        for (MediaResource mediaResource : doc.getMediaResources()) {
                            file = new File(((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(mediaResource.getFileName()));
                            tmp = new File(((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(mediaResource.getFileName()) + "_downloadtmp");
                            DownloadEntry entity = new DownloadEntry(mediaResource.getFileName() + downloadQuery(doc), file, tmp);
                            entity.length = (Long) mediaResource.values.get(mediaResource.keys.size);
                            downloadItems.add(entity);
                            Logger2.logTagged("FileDownloaderService, filemanager im_gallery_url: ", mediaResource.getFileName());
                            file.setReadable(true, false);
                        }
                    } else {
                        // Generic documents go to the download directory on the broadcast path,
                        // and to the temp directory otherwise.
                        if (broadcastProgress) {
                            file = new File(((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(doc.getFileName()));
                            tmp = new File(((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(doc.getFileName()) + "_downloadtmp");
                        } else {
                            file = new File(((WikiQuizApplication) AppHolder.application).getTempDir() + File.separator + FilePathUtils.getFolderAndFileName(doc.getFileName()));
                            tmp = new File(((WikiQuizApplication) AppHolder.application).getTempDir() + File.separator + FilePathUtils.getFolderAndFileName(doc.getFileName()) + "_downloadtmp");
                        }

                        DownloadEntry entity = new DownloadEntry(doc.getFileName() + downloadQuery(doc), file, tmp);
                        // User documents get length 0, presumably because their size is not known
                        // in advance.
                        if (!isUserDocument) {
                            entity.length = doc.getSize().longValue();
                        } else {
                            entity.length = 0L;
                        }
                        downloadItems.add(entity);
                        Logger2.logTagged("FileDownloaderService, filemanager doc_url: ", doc.getFileName());
                        file.setReadable(true, false);
                    }
                }
            }

            // The service itself is the listener, so the manager's callbacks lead to
            // finishDownloads. Any exception while queuing or starting is reported as a failed
            // run.
            downloader = new FileDownloadManager(this);
            lastProgress = 0;
            if (downloadItems != null) {
                try {
                    for (int i = 0; i < downloadItems.size(); i++) {
                        downloader.entries.add(downloadItems.get(i));
                        Logger2.logTagged("[FileDownloadService] ", downloadItems.get(i).toString());
                    }

                    downloader.start2();
                } catch (Exception e) {
                    e.printStackTrace();
                    this.finishDownloads(false);
                }
            }
        } else {
            Logger2.log("[FileDownloadService] Error en OnHandleIntent");
            this.finishDownloads(false);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        Logger2.log("[FileDownloadService] stop service");
        return super.stopService(name);
    }
}
