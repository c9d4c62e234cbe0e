/*
 * Runs when posted: if the document is a GAME or POLL and openDetail is true, it registers the
 * receiver's owner fragment as a listener on that fragment's document service, then opens the
 * document through DeepLinkHandler with a connection check.
 */
package app.documents;

import app.content.type.ContentType;
import documents.DeepLinkHandler;
import model2.Content;

public final class DocGameRunnable implements Runnable {
    public final DocGameReceiver receiver;
    public final Content document;
    public final boolean openDetail;

    public DocGameRunnable(DocGameReceiver receiver, Content document, boolean openDetail) {
        this.receiver = receiver;
        this.document = document;
        this.openDetail = openDetail;
    }

    @Override
    public void run() {
        Content doc = this.document;
        // Returns early unless both hold: the type is GAME or POLL, and openDetail is true. For
        // example, a POLL with openDetail false does nothing.
        if (!doc.getContentType().equals(ContentType.GAME) && !doc.getContentType().equals(ContentType.POLL) || !openDetail) {
            return;
        }
        DocumentListFragment3 fragment = receiver.owner;
        fragment.documentService.addListener(fragment);
        DeepLinkHandler.openDocumentWithConnectionCheck(
                false,
                fragment.getContext(),
                this.document,
                -1,
                0,
                0,
                false,
                null,
                false,
                false,
                false);
    }
}
