// Stand-in for android-pdf-viewer's PDFView (the viewer and its pdfium renderer are not served):
// a plain view that keeps the page it was asked to show; it renders nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the given zero-based page. */
    public void jumpTo(int page) {
        // The page is kept as given; the library clamps it to the document's pages and scrolls
        // there.
        currentPage = page;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
