// Stand-in for android-pdf-viewer's LinkTapEvent (the viewer is not served): the link tapped.
package com.github.barteksc.pdfviewer.model;

import com.shockwave.pdfium.PdfDocument;

public class LinkTapEvent {
    private final PdfDocument.Link link;

    /**
     * Only the link is kept; the library's event also carries the tap coordinates and the link's
     * rectangle.
     */
    public LinkTapEvent(PdfDocument.Link link) {
        this.link = link;
    }

    public PdfDocument.Link getLink() {
        return link;
    }
}
