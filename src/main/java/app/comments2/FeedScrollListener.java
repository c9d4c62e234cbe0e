/*
 * Watches the feed list's scrolling and asks the DocumentFeedFragment for its next page when the
 * list is scrolled to its bottom and more pages may exist.
 */
package app.comments2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import logging.Logger2;

public final class FeedScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final DocumentFeedFragment feedFragment;

    public FeedScrollListener(DocumentFeedFragment documentFeedFragment) {
        this.feedFragment = documentFeedFragment;
    }

    @Override 
    public final void onScrollChanged() {
        ViewGroup viewGroup = this.feedFragment.recyclerView;
        View childAt = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (childAt != null) {
            // This is 0 exactly when the last visible child ends at the visible bottom. For
            // example, with a bottom of 1200, scrollY 0 and height 1200: 1200 - (0 + 1200) = 0, so
            // the next page is requested.
            int bottom = childAt.getBottom() - (this.feedFragment.recyclerView.getScrollY() + this.feedFragment.recyclerView.getHeight());
            if (bottom == 0 && this.feedFragment.hasMore) {
                Logger2.log("FIN DE SCROLL");
                // Cleared while the page is pending, so it is asked once; its answer sets it again.
                this.feedFragment.hasMore = false;
                this.feedFragment.loadFeed();
            }
        }
    }
}
