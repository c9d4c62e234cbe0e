package app.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

import java.util.ArrayList;

import app.model.Folder;
import app.ui.DialogUtils;
import app.ui.Strings;
import documents.DeepLinkHandler;
import model2.Content;

/**
 * The documents list's part in opening a remote PDF: DeepLinkHandler asks for its download
 * ("download_doc_intent_action": DOCUMENT, FOLDER, IS_MANUAL_DOWNLOAD), which FileDownloaderService
 * runs; once it is done ("SEND_FINISHED": DOWNLOAD_DOC, ERROR) the downloaded copy is opened, or
 * the failure is told.
 */
public final class DocumentDownloadReceiver extends BroadcastReceiver {

    /** The list that registered it: the download and the opened copy run in its screen. */
    public final Fragment list;

    public DocumentDownloadReceiver(Fragment list) {
        this.list = list;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter("download_doc_intent_action");
        filter.addAction("SEND_FINISHED");
        return filter;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        Context context = list.getContext();
        Bundle extras = intent.getExtras();
        if (context == null) {
            return;
        }
        if ("download_doc_intent_action".equals(intent.getAction())) {
            Content document = extras.getParcelable("DOCUMENT");
            Folder folder = extras.getParcelable("FOLDER");
            ArrayList<Content> documents = new ArrayList<>();
            documents.add(document);
            // Not asked by the user: the outcome comes back as SEND_FINISHED, not as progress.
            FileDownloaderService.startDownload(context, documents, document.getSize(),
                    extras.getBoolean("IS_MANUAL_DOWNLOAD"), folder, true);
        } else if (extras.getBoolean("ERROR") || extras.getParcelable("DOWNLOAD_DOC") == null) {
            DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION));
        } else {
            Content document = extras.getParcelable("DOWNLOAD_DOC");
            DeepLinkHandler.openDocumentWithConnectionCheck(false, context, document, -1, 0, 0, false, null, false, false, false);
        }
    }
}
