/*
 * Handles a swipe-to-refresh on a DocumentFragment. When C() is null or ColorParser reports no
 * connection, the spinner stops at once. Otherwise the spinner stays on and the fragment's
 * FolderPresenter, if set, is asked to reload.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui5.FolderPresenter;
import app.model.ColorParser;

public final class DocumentListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentFragment fragment;

    public DocumentListRefreshListener(DocumentFragment documentFragment) {
        this.fragment = documentFragment;
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        DocumentFragment documentFragment = this.fragment;
        if (documentFragment.C() == null || !ColorParser.isConnected(documentFragment.C())) {
            documentFragment.swipeRefresh.setRefreshing(false);
            return;
        }
        // Nothing here turns the spinner off on this path, even when folderListener is null.
        documentFragment.swipeRefresh.setRefreshing(true);
        FolderPresenter folderListener = documentFragment.folderListener;
        if (folderListener != null) {
            folderListener.reload();
        }
    }
}
