/*
 * Handles a pull-to-refresh on a document list. When host.C() is non-null and online, it keeps the
 * spinner running and asks folderHost, if set, to reload.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ColorParser;

public final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentListFragment4 host;

    public ListRefreshListener(DocumentListFragment4 host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        if ((this.host.C() != null) && (ColorParser.isOnline(this.host.C()))) {
            this.host.swipeRefresh.setRefreshing(true);
            if (this.host.folderHost != null) {
                this.host.folderHost.reload();
            }
        } else {
            // Offline or without C(), the spinner started by the swipe is stopped at once, so it
            // never spins with no reload behind it.
            this.host.swipeRefresh.setRefreshing(false);
        }
    }
}
