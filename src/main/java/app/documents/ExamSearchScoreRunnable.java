package app.documents;

import app.ui.CountdownHelper;

import app.model.ContentItem;
import app.model.Document;

/**
 * Starts the countdown timer for the search-list fragment.
 */
public final class ExamSearchScoreRunnable implements Runnable {
    public final DocumentListFragment fragment;
    public final ContentItem document;

    public ExamSearchScoreRunnable(DocumentListFragment fragment, ContentItem document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public final void run() {
        ContentItem item = this.document;
        // Page count and order must be non-null, otherwise unboxing throws.
        CountdownHelper.startTimer(((Document) item).getPageCount().intValue(), ((Document) item).getOrder().intValue(), this.fragment);
    }
}
