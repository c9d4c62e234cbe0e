/*
 * Global layout listener that sends the folder description's scroll view back to the top on each
 * layout pass, using a full scroll up followed by a zero-distance smooth scroll.
 */
package app.dialogs;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class ScrollToTopListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FolderDescriptionDialog owner;

    public ScrollToTopListener(final FolderDescriptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        FolderDescriptionDialog owner11 = owner;
        // Scroll to the top
        owner11.scrollView.fullScroll(ScrollView.FOCUS_UP);
        owner11.scrollView.smoothScrollBy(0, 0);
    }
}
