/*
 * When run, casts the stored Content to Document and starts CountdownHelper's timer with its page
 * count and order as ints, passing the DocFragment along; neither value may be null when unboxed.
 */
package app.documents;

import app.ui.CountdownHelper;

import model2.Content;
import app.model.Document;

public final class DocumentScoreRunnable implements Runnable {
    public final DocFragment fragment;
    public final Content document;

    public DocumentScoreRunnable(DocFragment fragment, Content document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public final void run() {
        Content item = this.document;
        CountdownHelper.startTimer(((Document) item).getPageCount().intValue(), ((Document) item).getOrder().intValue(), this.fragment);
    }
}
