/*
 * Handles a pull-to-refresh on a DocumentListFragment3. With a non-null context and an available
 * network, it shows the spinner and calls onStarted() on the fragment's documentPresenter, if set.
 * Otherwise it clears the spinner immediately so it cannot keep spinning.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.model.ColorParser;
import app.ui5.FolderPresenter;

public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DocumentListFragment3 fragment;

    public FolderRefreshListener(DocumentListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (fragment.getContext() != null && ColorParser.isNetworkAvailable(fragment.getContext())) {
            fragment.swipeRefresh.setRefreshing(true);
            final FolderPresenter presenter = fragment.documentPresenter;
            if (presenter != null) presenter.onStarted();
        } else fragment.swipeRefresh.setRefreshing(false);
    }
}
