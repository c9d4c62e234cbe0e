/*
 * Rebuilds the DocumentActionBar's buttonsBar layout so that the bar keeps a fixed height and has
 * left, right and bottom margins of that same size.
 */
package app.documents;

import android.widget.LinearLayout;

public final class ShareLinkMarginRunnable implements Runnable {
    public final DocumentActionBar fragment;

    public ShareLinkMarginRunnable(DocumentActionBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DocumentActionBar fragment = this.fragment;
        int i = fragment.clickCounter;
        // The bar's initial height is remembered and reused as its margin
        if (i == 0) {
            // clickCounter holds the stored height: a bar 120 high sets it to 120, giving a
            // 120-high bar with 120 margins and a top margin of 0; a height of 0 is read again on
            // the next run.
            fragment.clickCounter = fragment.buttonsBar.getLayoutParams().height;
            i = fragment.clickCounter;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, i);
        int i2 = fragment.clickCounter;
        params.setMargins(i2, 0, i2, i2);
        fragment.buttonsBar.setLayoutParams(params);
    }
}
