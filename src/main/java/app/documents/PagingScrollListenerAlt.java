/*
 * Asks the folderListener of a DocumentFragment for the next page when b gets a positive i2 and
 * the list cannot scroll further down, while items are still missing from the folder.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Folder;

public final class PagingScrollListenerAlt extends RecyclerView.r_2 {
    public final DocumentFragment fragment;

    public PagingScrollListenerAlt(DocumentFragment documentFragment) {
        this.fragment = documentFragment;
    }

    @Override
    public final void a(int i, RecyclerView recyclerView) {
    }

    @Override
    public final void b(RecyclerView recyclerView, int i, int i2) {
        DocumentFragment df = this.fragment;
        if (i2 <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        int size = df.folder.getDocuments().size() + df.folder.getChildren().size();
        Folder doc = df.folder;
        // initialLoad blocks repeat requests until it is true again. For example, with 30 of 50
        // loaded and currentPage 2, page 3 is requested.
        if (size >= doc.totalFolderChildren + doc.totalDocumentChildren || !df.initialLoad) {
            return;
        }
        df.initialLoad = false;
        df.currentPage++;
        df.folderListener.loadPage(doc.getParentId(), df.currentPage);
    }
}
