/*
 * Handles a swipe-to-refresh on a DocFragment. When C() is null or there is no connection, it
 * stops the spinner. Otherwise it keeps the spinner on and asks the FolderPresenter, when set, to
 * reload.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui5.FolderPresenter;
import app.model.ColorParser;

public final class SecondaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocFragment fragment;

    public SecondaryRefreshListener(DocFragment docFragment) {
        this.fragment = docFragment;
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        DocFragment docFragment = this.fragment;
        if (docFragment.C() == null || !ColorParser.isConnected(docFragment.C())) {
            docFragment.swipeRefresh.setRefreshing(false);
            return;
        }
        // On this path the spinner is left on, even when folderListener is null.
        docFragment.swipeRefresh.setRefreshing(true);
        FolderPresenter folderListener = docFragment.folderListener;
        if (folderListener != null) {
            folderListener.reload();
        }
    }
}
