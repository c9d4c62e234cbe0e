/*
 * Runnable that starts a CountdownHelper timer for a DocumentFragment2 from the document's page
 * count and time per page, both of which must be non-null to unbox.
 */
package app.documents;

import app.ui.CountdownHelper;
import model2.Content;

public final class FolderOpenTask implements Runnable {
    public final DocumentFragment2 fragment;
    public final Content document;

    public FolderOpenTask(DocumentFragment2 fragment, Content document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public void run() {
        CountdownHelper.startTimer(document.getPageCount().intValue(), document.getTimePerPage().intValue(), fragment);
    }
}
