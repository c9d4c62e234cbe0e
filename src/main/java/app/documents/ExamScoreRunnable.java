/*
 * When run, treats the stored Content as a Document and starts CountdownHelper's timer from its
 * page count and order, with the DocumentFragment as the last argument; both values must be
 * non-null.
 */
package app.documents;

import app.ui.CountdownHelper;

import model2.Content;
import app.model.Document;

public final class ExamScoreRunnable implements Runnable {
    public final DocumentFragment fragment;
    public final Content document;

    public ExamScoreRunnable(DocumentFragment fragment, Content document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public final void run() {
        Content item = this.document;
        CountdownHelper.startTimer(((Document) item).getPageCount().intValue(), ((Document) item).getOrder().intValue(), this.fragment);
    }
}
