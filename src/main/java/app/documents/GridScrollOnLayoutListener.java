/*
 * After a global layout, if the host has a pending scroll to the top, snaps its pages to 0, 0 and
 * clears the flag. Later layouts then do nothing until the flag is set again.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class GridScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment2 host;

    public GridScrollOnLayoutListener(DocumentFragment2 host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        if (this.host.scrollToTopPending) {
            this.host.onPageSnapped(0, 0);
            this.host.scrollToTopPending = false;
        }
    }
}
