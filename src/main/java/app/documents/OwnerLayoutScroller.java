/*
 * After a list load, the next layout pass calls owner.onSnap(0, 0) once. It then clears
 * listLoaded, so later passes skip it.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class OwnerLayoutScroller implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentListFragment2 owner;

    public OwnerLayoutScroller(DocumentListFragment2 owner2) {
        owner = owner2;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.listLoaded) {
            owner.onSnap( 0, 0);
            owner.listLoaded = false;
        }
    }


}
