/*
 * Listens to global layouts for a DocumentFragment. While hasAdapterBound is set, the next layout
 * calls onItemSnapped(0, 0) and clears the flag, so it runs once per setting.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class ExamLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment fragment;

    public ExamLayoutListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DocumentFragment fragment = this.fragment;
        if (fragment.hasAdapterBound) {
            fragment.onItemSnapped(0, 0);
            fragment.hasAdapterBound = false;
        }
    }
}
