/*
 * Loads the next page of a DocumentFragment2's folder when a downward scroll reaches the end of
 * the list and the folder reports more items than it has loaded.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Folder;

public final class CatalogLoadMoreListener extends RecyclerView.OnScrollListener {
    public final DocumentFragment2 owner;

    public CatalogLoadMoreListener(DocumentFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Empty: this hook takes no action.
     */
    @Override
    public final void a(int newState, RecyclerView recyclerView) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Requests the next page once the list can no longer scroll down
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            DocumentFragment2 owner = this.owner;
            int scrolledChildrenCount = owner.folder.getDocuments().size() + owner.folder.getChildren().size();
            Folder folder = owner.folder;
            int nChildren = folder.totalDocumentChildren + folder.totalFolderChildren;
            // The loaded count is documents plus child folders, compared with the sum of the
            // folder's two totals; for example, 20 documents and 5 folders loaded out of 40 plus 5
            // gives 25 < 45, so a page is requested, while 45 of 45 does nothing.
            if (scrolledChildrenCount < nChildren && owner.loadMoreEnabled) {
                // loadMoreEnabled is cleared before the request so that later scroll events cannot
                // send duplicate requests, and this class never sets it back. lastPosition is
                // incremented first, so loadPage receives the new page number.
                owner.loadMoreEnabled = false;
                owner.lastPosition++;
                owner.listener.loadPage(owner.folder.getParentId(), owner.lastPosition);
            }
        }
    }
}
