/*
 * Handles pull-to-refresh on a DocumentFragment2. When the owner's C() is non-null and
 * ColorParser.isOnline reports a connection, it keeps the indicator running and asks the
 * FolderPresenter to reload; otherwise it stops the indicator.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui5.FolderPresenter;
import app.model.ColorParser;

public final class CatalogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentFragment2 owner;

    public CatalogRefreshListener(DocumentFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        DocumentFragment2 owner = this.owner;
        if (owner.C() != null && ColorParser.isOnline(owner.C())) {
            owner.swipeRefresh.setRefreshing(true);
            FolderPresenter listener = owner.listener;
            if (listener != null) {
                listener.reload();
                return;
            }
        } else {
            // SwipeRefreshLayout starts its indicator on the gesture itself, so the indicator has
            // to be switched off here when nothing will be loaded.
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
