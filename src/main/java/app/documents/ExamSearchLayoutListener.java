/*
 * Watches global layouts for a DocumentListFragment. When gridRefreshPending is set, the next
 * layout calls onItemSnapped(0, 0) and then clears the flag, so the call happens once per request.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class ExamSearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentListFragment fragment;

    public ExamSearchLayoutListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DocumentListFragment fragment = this.fragment;
        if (fragment.gridRefreshPending) {
            fragment.onItemSnapped(0, 0);
            fragment.gridRefreshPending = false;
        }
    }
}
