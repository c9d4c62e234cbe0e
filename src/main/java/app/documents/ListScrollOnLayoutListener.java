/*
 * After a global layout, if listReady is set, snaps the owner's list to item 0, 0 once and clears
 * the flag. Later layouts skip the snap until it is set again.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class ListScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentListFragment4 owner;

    public ListScrollOnLayoutListener(DocumentListFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (this.owner.listReady) {
            this.owner.onItemSnapped(0, 0);
            this.owner.listReady = false;
        }
    }
}
