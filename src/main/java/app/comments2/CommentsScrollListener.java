/*
 * Requests the next page of comments whenever the scroll state changes while the list is at its
 * bottom edge and the fragment reports more pages.
 */
package app.comments2;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentsScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsFragment instance;

    public CommentsScrollListener(CommentsFragment instance) {
        super();
        this.instance = instance;
    }

    // Loads the next page once the list cannot scroll further down
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int dy) {
        // canScrollVertically(1) is false at the bottom edge, including when the list is too short
        // to scroll at all.
        if (!recyclerView.canScrollVertically(1)) {
            if (instance.hasMorePages) {
                instance.loadComments();
            }
        }
    }
}
