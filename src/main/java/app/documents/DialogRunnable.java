/*
 * Shows a timed animation dialog for a document on one of three fragment types, picked by kind,
 * and stores the dialog on that fragment. The dialog appears only when the document is not of type
 * PATH, more than 500 ms have passed since DocumentDetailsView.lastUpdateMillis, and duration is
 * positive.
 */
package app.documents;

import app.content.type.ContentType;
import app.dialogs.DocumentAnimationDialog;
import app.docs.detail.DocumentDetailsView;
import model2.Content;

import app.profile.ui.AbstractProfileFragment;

public final class DialogRunnable implements Runnable {
    public final AbstractProfileFragment host;
    public final Content document;
    public final long duration;
    /**
     * Selects the host's concrete type: 0 means DocumentFragment2, 1 means DocFragment, and any
     * other value means DocumentListFragment2. If host is not that type, run throws
     * ClassCastException.
     */
    public final int kind;

    public DialogRunnable(AbstractProfileFragment host, Content document, long duration, int kind) {
        this.kind = kind;
        this.host = host;
        this.document = document;
        this.duration = duration;
    }

    @Override

    public final void run() {
        switch (this.kind) {
            case 0: {
                DocumentFragment2 fragment = (DocumentFragment2) this.host;
                // Worked example: with lastUpdateMillis 10000 and a current time of 10400, 10500 <
                // 10400 is false, so no dialog is shown.
                if (!this.document.getContentType().equals(ContentType.PATH) && DocumentDetailsView.lastUpdateMillis + 500L < System.currentTimeMillis() && this.duration > 0L) {
                    fragment.loadingDialog = DocumentAnimationDialog.create(fragment.C(), this.duration);
                    fragment.loadingDialog.show();
                }



                break;
            }
            case 1: {
                DocFragment fragment = (DocFragment) this.host;
                // Gives the same result as the other branches; the duration test is just nested
                // one level deeper.
                if (!this.document.getContentType().equals(ContentType.PATH) && DocumentDetailsView.lastUpdateMillis + 500L < System.currentTimeMillis()) {
                    if (this.duration > 0L) {
                        fragment.progressDialog = DocumentAnimationDialog.create(fragment.C(), this.duration);
                        fragment.progressDialog.show();
                    }

                }

                break;
            }
            // Catches every kind other than 0 and 1, including negative values.
            default: {
                DocumentListFragment2 fragment = (DocumentListFragment2) this.host;
                if (!this.document.getContentType().equals(ContentType.PATH) && DocumentDetailsView.lastUpdateMillis + 500L < System.currentTimeMillis() && this.duration > 0L) {
                    fragment.loadingDialog = DocumentAnimationDialog.create(fragment.C(), this.duration);
                    fragment.loadingDialog.show();
                }

            }
        }
    }
}
