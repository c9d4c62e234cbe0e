package app.documents;

import app.ui.CountdownHelper;

import app.model.ContentItem;
import app.model.Document;

/**
 * Starts the countdown timer for the document fragment.
 */
public final class DocumentScoreRunnable implements Runnable {
    public final DocFragment fragment;
    public final ContentItem document;

    public DocumentScoreRunnable(DocFragment fragment, ContentItem document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public final void run() {
        ContentItem item = this.document;
        // Page count and order are unboxed, so null values throw.
        CountdownHelper.startTimer(((Document) item).getPageCount().intValue(), ((Document) item).getOrder().intValue(), this.fragment);
    }
}
