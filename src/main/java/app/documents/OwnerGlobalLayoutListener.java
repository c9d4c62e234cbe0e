/*
 * Layout listener that runs owner.onSizeChanged(0, 0) once after a list load. It then clears
 * listLoaded, so later layout passes do nothing until the flag is set again.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class OwnerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentListFragment3 owner;

    public OwnerGlobalLayoutListener(DocumentListFragment3 owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onGlobalLayout() {
        DocumentListFragment3 owner2 = this.owner;
        if (owner2.listLoaded) {
            owner2.onSizeChanged(0, 0);
            this.owner.listLoaded = false;
        }
    }
}
