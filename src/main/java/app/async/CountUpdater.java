/*
 * Starts a countdown for the owner fragment from a content item's page count and order when run.
 */
package app.async;

import app.ui.CountdownHelper;

import model2.Content;
import app.model.Document;

public final class CountUpdater implements Runnable {
    public final Content document;
    public final SmartListFragment owner;

    public CountUpdater(SmartListFragment owner, Content document) {
        this.owner = owner;
        this.document = document;
    }

    @Override
    public final void run() {
        // Content is assigned straight to Document.
        Document doc = document;
        CountdownHelper.startTimer(doc.getPageCount(), doc.getOrder(), owner);
    }
}
