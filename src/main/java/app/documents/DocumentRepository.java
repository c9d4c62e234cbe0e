/*
 * Process-wide, lazily created singleton that caches folders by their getParentId() value and
 * documents by id. loadDocument and loadFolderContents each send an async request with this object
 * as the callback, and each remembers a single listener. onSuccess stores the result in the
 * matching map. It then tells documentListener directly, or posts a DeferredNotifyTask on handler
 * for a folder. Only the most recent listener of each kind is kept, so a second request made
 * before the first returns replaces the listener the first result is reported to.
 */
package app.documents;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.network.api.ApiRequest;
import app.data.content.ContentResponse;
import app.tasks.DocumentFetchTask;
import app.responses.FolderResponse;
import app.session.DocumentListCallback;
import app.ui3.BaseActivity;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.HashMap;

@SuppressLint({"UseSparseArrays"})
public final class DocumentRepository extends BaseActivity implements DocumentListCallback {
    public static DocumentRepository instance;
    // Keyed by Folder.getParentId(), which is also the key callers use for lookups.
    public final HashMap<Long, Folder> folders;
    public final HashMap<Long, Content> documents = new HashMap<>();
    // Replaced on each loadFolderContents call.
    public DocIdListener folderListener;
    public final Handler handler;
    public DocSelectListener documentListener;



    // Creates the instance on first call and returns that same object afterwards, unless the
    // static field is reassigned.
    public static DocumentRepository getInstance() {
        if (instance == null) {
            instance = new DocumentRepository();
        }

        return instance;
    }

    // Registers with the application's service locator. The Handler is bound to the looper of the
    // thread that builds the instance.
    public DocumentRepository() {
        this.folders = new HashMap<>();
        WikiQuizApplication.serviceLocator.addListener(this);
        this.handler = new Handler();
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        super.onError(errorResult);
    }


    @Override
    public final int getLayoutResId() {
        return -1;
    }
    // Returns null when the document has not been loaded.
    public final Content getDocument(long id) {
        return this.documents.get(id);
    }

    // Returns the live map, so changes made through it change the cache.
    public final HashMap<Long, Content> getDocuments() {
        return this.documents;
    }


    public final Folder getFolder(long idPagina) {
        return this.folders.get(idPagina);
    }

    // Replaces any earlier listener. The result arrives in onSuccess under the "GET_DOCUMENT_DATA"
    // tag.
    public final void loadDocument(final Long documentId, final DocSelectListener listener) {

        this.documentListener = listener;
        ApiRequest request = new ApiRequest(documentId.longValue(), 4);
        getBaseContext();
        new RequestExecutor(new DocumentFetchTask(getBaseContext(), null)).sendAsync(request,this);
    }
    // Expects the document to be cached already, then marks it published, locked and with a page
    // count of 0.
    @Override
    public final void onShowAnimationPath(Content document, long folderId) {
        this.documents.get(document.getId()).setPublished(Boolean.valueOf(true));
        this.documents.get(document.getId()).setLocked(Boolean.valueOf(true));
        this.documents.get(document.getId()).setPageCount(Integer.valueOf(0));
    }

    // Sends a request for the first page (offset 0) of the folder. The result arrives in onSuccess
    // under "GET_DOCUMENTATION_BY_FOLDER".
    public final void loadFolderContents(final Long folderId, final DocIdListener listener) {
        this.folderListener=listener;
        DocumentRequest request= new DocumentRequest(0, folderId.longValue(), false);

        new RequestExecutor(new ResponseParser(5)).sendAsync(request,this);
    }


    // The progress overlay is hidden for every result. Results that failed, or that carry any
    // other tag, change no cache and notify no listener.
    @Override
    public final void onSuccess(ServiceResult val, String requestMethod) throws Exception {
        try {
            super.onSuccess(val,requestMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideProgressOverlay();

        if (val.success && "GET_DOCUMENT_DATA".equals(requestMethod)) {
            Document document = ((ContentResponse) val).content;
            HashMap documents= getInstance().documents;
            documents.put(document.getId(), document);
            documentListener.onDocumentSelected(document.getId());
        } else if (val.success && "GET_DOCUMENTATION_BY_FOLDER".equals(requestMethod)) {
            Folder f = ((FolderResponse) val).folder;
            getInstance().folders.put(f.getParentId(), f);
            // The folder listener is notified later through the handler, after the folder is
            // already in the cache.
            this.handler.post(new DeferredNotifyTask(this, f));
        }
    }
}
