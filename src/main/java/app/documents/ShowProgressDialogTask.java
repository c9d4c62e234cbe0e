/*
 * Shows a timed animation dialog for a document on a DocumentListFragment4 and stores it in the
 * fragment's progressDialog. It uses the same checks as DialogRunnable: the document must not be
 * of type PATH, more than 500 ms must have passed since DocumentDetailsView.lastUpdateMillis, and
 * the delay must be positive.
 */
package app.documents;

import app.content.type.ContentType;
import app.dialogs.DocumentAnimationDialog;
import app.docs.detail.DocumentDetailsView;
import model2.Content;

public final class ShowProgressDialogTask implements Runnable {
    public final DocumentListFragment4 fragment;
    public final Content document;
    public final long delayMillis;

    public ShowProgressDialogTask(DocumentListFragment4 fragment, Content document, long delayMillis) {
        this.fragment = fragment;
        this.document = document;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        DocumentListFragment4 fragment = this.fragment;
        // Example: with lastUpdateMillis 10000 and a current time of 10600, 10500 < 10600 holds,
        // so the dialog is shown if the delay is above 0.
        if (!this.document.getContentType().equals(ContentType.PATH) && DocumentDetailsView.lastUpdateMillis + 500L < System.currentTimeMillis() && this.delayMillis > 0L) {
            fragment.progressDialog = DocumentAnimationDialog.create(fragment.C(), this.delayMillis);
            this.fragment.progressDialog.show();
        }
    }
}
