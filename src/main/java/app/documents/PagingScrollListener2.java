/*
 * Asks for the next page of a DocumentListFragment2's folder when a downward scroll reaches the
 * end of the list.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;
import app.model.Folder;

public final class PagingScrollListener2 extends RecyclerView.OnScrollListener {

    public final DocumentListFragment2 fragment;

    public PagingScrollListener2(DocumentListFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            if (!recyclerView.canScrollVertically(1)) {
                final int count = fragment.folder.getDocuments().size();
                final int count2 = fragment.folder.getChildren().size() + count;
                final Folder f = fragment.folder;
                // Loaded items are documents plus child folders, compared with the folder's
                // totals. For example, 12 documents and 3 folders loaded against totals 10 + 20 =
                // 30 gives 15 < 30, so a request goes out if firstLoad is set.
                final int count3 = f.totalFolderChildren + f.totalDocumentChildren;

                // request the next page once the end of the list is reached and more items exist
                if (count2 < count3 && fragment.firstLoad) {
                    // While firstLoad stays false, later hits at the bottom send nothing.
                    // lastPosition rises by one per request, for example from 1 to 2, and is
                    // passed as the start to onCountChanged.
                    fragment.firstLoad = false;
                    fragment.lastPosition++;
                    fragment.modeListener.onCountChanged(f.getParentId(), fragment.lastPosition);
                }
            }
        }
    }

    @Override
    public final void a(int newState, RecyclerView recyclerView) { }
}
