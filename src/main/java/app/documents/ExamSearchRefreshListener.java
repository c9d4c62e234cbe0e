/*
 * Handles pull-to-refresh on a DocumentListFragment. With a non-null C() and ColorParser.isOnline
 * reporting a connection, it keeps the indicator on and calls reload on filterCallback; otherwise
 * it turns the indicator off.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui5.FolderPresenter;
import app.model.ColorParser;

public final class ExamSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentListFragment fragment;

    public ExamSearchRefreshListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        DocumentListFragment fragment = this.fragment;
        if (fragment.C() != null && ColorParser.isOnline(fragment.C())) {
            fragment.swipeRefresh.setRefreshing(true);
            FolderPresenter filterCallback = fragment.filterCallback;
            if (filterCallback != null) {
                filterCallback.reload();
                return;
            }
        } else {
            // The layout shows its indicator as soon as the user swipes, so it must be stopped
            // here when no reload will happen.
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
