/*
 * Runs on every global layout of the observed tree. When DocFragment.listRefreshed is set, it
 * calls onItemSnapped(0, 0) and clears the flag, so later layouts skip the call.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class DocumentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocFragment fragment;

    public DocumentLayoutListener(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DocFragment fragment = this.fragment;
        if (fragment.listRefreshed) {
            fragment.onItemSnapped(0, 0);
            fragment.listRefreshed = false;
        }
    }
}
