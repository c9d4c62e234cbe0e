/*
 * Requests the next page of a DocumentListFragment4's folder when a downward scroll hits the
 * bottom and fewer items are loaded than the folder's document and folder totals.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Folder;

public final class CatalogSearchLoadMoreListener extends RecyclerView.OnScrollListener {
    public final DocumentListFragment4 owner;

    public CatalogSearchLoadMoreListener(DocumentListFragment4 owner) {
        this.owner = owner;
    }

    /**
     * Empty: this hook takes no action.
     */
    public final void a(int newState, RecyclerView recyclerView) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Requests the next page once the list can no longer scroll down
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            DocumentListFragment4 owner = this.owner;
            int scrolledChildrenCount = owner.folder.getDocuments().size() + owner.folder.getChildren().size();
            Folder folder = owner.folder;
            int nChildren = folder.totalDocumentChildren + folder.totalFolderChildren;
            // For example, 30 documents and 2 folders loaded against totals of 60 and 2 gives 32 <
            // 62, so one more page is requested; once the counts are equal, nothing is requested.
            if (scrolledChildrenCount < nChildren && owner.firstRun) {
                // firstRun is cleared before the request, so further scroll events send no second
                // request; this class never sets it back. scrollOffset is incremented first, so
                // loadPage receives the new page index.
                owner.firstRun = false;
                owner.scrollOffset++;
                owner.folderHost.loadPage(owner.folder.getParentId(), owner.scrollOffset);
            }
        }
    }
}
