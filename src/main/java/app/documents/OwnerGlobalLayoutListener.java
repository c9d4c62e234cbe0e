package app.documents;

import android.view.ViewTreeObserver;

/**
 * Selects position 0 once after the list finishes its first layout, then clears the flag so later
 * layout passes do nothing.
 */
public final class OwnerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentPageFragment owner;

    public OwnerGlobalLayoutListener(DocumentPageFragment owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onGlobalLayout() {
        DocumentPageFragment owner2 = this.owner;
        if (owner2.listLoaded) {
            owner2.onPositionSelected(0, 0);
            this.owner.listLoaded = false;
        }
    }
}
