/*
 * Asks the filterCallback of a DocumentListFragment for the next page. It does so when b gets a
 * positive i2 and the list cannot scroll further down, while fewer items are loaded than the
 * folder's totals.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Folder;

public final class PagingScrollListener extends RecyclerView.r_2 {
    public final DocumentListFragment fragment;

    public PagingScrollListener(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public final void a(int i, RecyclerView recyclerView) {
    }

    @Override
    public final void b(RecyclerView recyclerView, int i, int i2) {
        DocumentListFragment df = this.fragment;
        if (i2 <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        int size = df.folder.getDocuments().size() + df.folder.getChildren().size();
        Folder doc = df.folder;
        // firstLoad works as a gate: clearing it blocks further requests until it is set to true
        // again. For example, with 20 of 45 items loaded and savedScrollPosition 1, page 2 is
        // requested.
        if (size >= doc.totalFolderChildren + doc.totalDocumentChildren || !df.firstLoad) {
            return;
        }
        df.firstLoad = false;
        df.savedScrollPosition++;
        df.filterCallback.loadPage(doc.getParentId(), df.savedScrollPosition);
    }
}
