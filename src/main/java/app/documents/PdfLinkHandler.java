/*
 * Routes taps on links in a PDFView: links with a URI open through IntentNavigator, and internal
 * links move the view to a page.
 */
package app.documents;

import android.content.Context;

import app.ui.IntentNavigator;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.shockwave.pdfium.PdfDocument;

public final class PdfLinkHandler extends DefaultLinkHandler {
    public final PDFView pdfView;
    public final Context context;

    public PdfLinkHandler(Context context, PDFView pdfView) {
        super(pdfView);
        this.pdfView = pdfView;
        this.context = context;
    }

    @Override
    public void handleLinkEvent(LinkTapEvent event) {
        final PdfDocument.Link link = event.getLink();
        final String uri = link.getUri();
        final Integer link2 = link.getDestPageIdx();
        // A non-empty URI takes precedence; only a link without one jumps to its destination page
        // index, and a link with neither does nothing.
        if (uri != null && !uri.isEmpty()) {
            IntentNavigator.openLink(context, uri);
        } else if (link2 != null) {
            pdfView.jumpTo(link2);
        }
    }
}
