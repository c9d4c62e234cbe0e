/*
 * Asks the folderListener of a DocFragment for the next page when b gets a positive i2, the list
 * cannot scroll further down, and the loaded documents plus children are fewer than the folder's
 * totals.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Folder;

public final class SecondaryPagingScrollListener extends RecyclerView.r_2 {
    public final DocFragment fragment;

    public SecondaryPagingScrollListener(DocFragment docFragment) {
        this.fragment = docFragment;
    }

    @Override
    public final void a(int i, RecyclerView recyclerView) {
    }

    @Override
    public final void b(RecyclerView recyclerView, int i, int i2) {
        DocFragment df = this.fragment;
        if (i2 <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        int size = df.folder.getDocuments().size() + df.folder.getChildren().size();
        Folder d = df.folder;
        // firstRun blocks repeat requests until it is true again. For example, with 10 of 25
        // loaded and pendingIndex 0, page 1 is requested.
        if (size >= d.totalFolderChildren + d.totalDocumentChildren || !df.firstRun) {
            return;
        }
        df.firstRun = false;
        df.pendingIndex++;
        df.folderListener.loadPage(d.getParentId(), df.pendingIndex);
    }
}
