/*
 * Reacts to the two broadcast actions matched by filter(). A request queues one document with the
 * downloader service. A finish leads either to an error dialog or to the document screen opening
 * the temporary copy. The receiver keeps no state beyond the fragment, so each broadcast is
 * handled on its own.
 */
package app.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

import java.io.File;
import java.util.ArrayList;

import app.documentation.download.FilePathUtils;
import app.model.Folder;
import app.model.JsonItem;
import app.model.QuizResult;
import app.ui.DialogUtils;
import app.ui.Strings;
import core.AppHolder;
import model2.Content;

/**
 * The documents list's part in opening a remote PDF: DeepLinkHandler asks for its download
 * ("download_doc_intent_action": DOCUMENT, FOLDER, IS_MANUAL_DOWNLOAD), which FileDownloaderService
 * runs; once it is done ("SEND_FINISHED": DOWNLOAD_DOC, FOLDER_PARENT, ERROR) the downloaded copy
 * is opened in the document's screen, or the failure is told.
 */
public final class DocumentDownloadReceiver extends BroadcastReceiver {

    /** The list that registered it: the download and the opened copy run in its screen. */
    public final Fragment list;

    public DocumentDownloadReceiver(Fragment list) {
        this.list = list;
    }

    /**
     * Both actions share one receiver, so onReceive tells them apart by action. Anything other
     * than the request action is treated as a finish.
     */
    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter("download_doc_intent_action");
        filter.addAction("SEND_FINISHED");
        return filter;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        Context context = list.getContext();
        // Both branches read extras without a null check, so every broadcast has to carry them.
        Bundle extras = intent.getExtras();
        // Only the list on screen answers: a list left behind by an earlier visit to my contents
        // (its pages stay in the menu's fragment manager) would ask and open the document again.
        if (context == null || !list.isVisible()) {
            return;
        }
        if ("download_doc_intent_action".equals(intent.getAction())) {
            // DOCUMENT must be present, because getSize below is called on it.
            Content document = extras.getParcelable("DOCUMENT");
            Folder folder = extras.getParcelable("FOLDER");
            // The service takes a list, which here holds a single document.
            ArrayList<Content> documents = new ArrayList<>();
            documents.add(document);
            // Not asked by the user: the outcome comes back as SEND_FINISHED, not as progress.
            FileDownloaderService.startDownload(context, documents, document.getSize(),
                    extras.getBoolean("IS_MANUAL_DOWNLOAD"), folder, true);
        } else if (extras.getBoolean("ERROR") || extras.getParcelable("DOWNLOAD_DOC") == null) {
            // A finish with no DOWNLOAD_DOC counts as a failure, just like one flagged ERROR.
            DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION));
        } else {
            // A download not asked by the user is kept in the temporary folder, where the
            // document's screen opens it.
            Content document = extras.getParcelable("DOWNLOAD_DOC");
            // The file name goes through FilePathUtils and is resolved under the application's
            // temp directory.
            File copy = new File(((WikiQuizApplication) AppHolder.application).getTempDir(),
                    FilePathUtils.getFolderAndFileName(document.getFileName()));
            // Only the first result and the first item are passed on. An empty list gives null for
            // that argument.
            QuizResult result = document.getResults().size() > 0 ? document.getResults().get(0) : null;
            JsonItem author = document.getItems().size() > 0 ? document.getItems().get(0) : null;
            WebDetailActivity.launch(false, context, document, extras.getParcelable("FOLDER_PARENT"), null, result, author,
                    null, copy.getPath(), 0, false);
        }
    }
}
