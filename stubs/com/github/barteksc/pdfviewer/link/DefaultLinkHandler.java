// Stand-in for android-pdf-viewer's DefaultLinkHandler (the viewer is not served): handles a tap
// on a link of the shown document.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public class DefaultLinkHandler {
    private final PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    /** Jumps to the link's page when it has one. */
    public void handleLinkEvent(LinkTapEvent event) {
        Integer page = event.getLink().getDestPageIdx();
        // Links with only a URI are dropped here; the library opens them with ACTION_VIEW.
        if (page != null) {
            pdfView.jumpTo(page);
        }
    }
}
