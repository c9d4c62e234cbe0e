/*
 * Scrolls the given ScrollView to its top-left corner when run; GameDetailActivity posts one after
 * rebuilding its screen so the reset follows that pass's view changes.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.widget.ScrollView;

public final class ScrollToTopRunnable implements Runnable {
    public final ScrollView scrollView;

    public ScrollToTopRunnable(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, 0);

    }
}
