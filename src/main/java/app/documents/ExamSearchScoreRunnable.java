/*
 * When run, casts the stored Content to Document and starts CountdownHelper's timer with its page
 * count and order as ints, passing the DocumentListFragment; a null page count or order cannot be
 * unboxed.
 */
package app.documents;

import app.ui.CountdownHelper;

import model2.Content;
import app.model.Document;

public final class ExamSearchScoreRunnable implements Runnable {
    public final DocumentListFragment fragment;
    public final Content document;

    public ExamSearchScoreRunnable(DocumentListFragment fragment, Content document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public final void run() {
        Content item = this.document;
        CountdownHelper.startTimer(((Document) item).getPageCount().intValue(), ((Document) item).getOrder().intValue(), this.fragment);
    }
}
