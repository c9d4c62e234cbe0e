/*
 * Shows the loading animation dialog on a DocumentListFragment3 when run. The dialog is skipped if
 * the document's content type is PATH, if DocumentDetailsView updated less than 500 ms ago, or if
 * timeMillis is not positive. Every kind casts owner to DocumentListFragment3 and applies the same
 * test, so the owner must be that fragment whatever the kind. The dialog that is shown is kept in
 * the fragment's progressDialog field.
 */
package app.documents;

import app.challenges.BaseQuizFragment;
import app.content.type.ContentType;
import app.dialogs.DocumentAnimationDialog;
import app.docs.detail.DocumentDetailsView;

import model2.Content;

/**
 * Deferred task that shows the document list's loading animation dialog; kind 1 is the one the
 * list posts.
 */
public final class DelayedDialogRunnable implements Runnable {
    /**
     * Chooses the switch branch in run; each branch performs the same check and shows the same
     * dialog.
     */
    public final int kind;
    public final BaseQuizFragment owner;
    public final Content document;
    /**
     * Passed to DocumentAnimationDialog.create; a value of zero or less suppresses the dialog.
     */
    public final long timeMillis;

    public DelayedDialogRunnable(BaseQuizFragment owner, Content document, long timeMillis, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.document = document;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        ContentType type = ContentType.PATH;
        int kind = this.kind;
        long timeMillis = this.timeMillis;
        Content document = this.document;
        BaseQuizFragment owner = this.owner;
        switch (kind) {
            case 0:
                DocumentListFragment3 fragment = (DocumentListFragment3) owner;
                Boolean sharedFolderView = DocumentListFragment3.savedListMode;
                fragment.getClass();
                // With lastUpdateMillis at 10000, a run at time 10400 shows nothing because 10500
                // is not below 10400, while a run at 10600 shows the dialog.
                if (!document.getContentType().equals(type) && DocumentDetailsView.lastUpdateMillis + 500 < System.currentTimeMillis() && timeMillis > 0) {
                    fragment.progressDialog = DocumentAnimationDialog.create(fragment.getContext(), timeMillis);
                    fragment.progressDialog.show();
                }
                return;
            case 1:
                DocumentListFragment3 fragment3 = (DocumentListFragment3) owner;
                Boolean savedListMode = DocumentListFragment3.savedListMode;
                fragment3.getClass();
                if (!document.getContentType().equals(type) && DocumentDetailsView.lastUpdateMillis + 500 < System.currentTimeMillis() && timeMillis > 0) {
                    fragment3.progressDialog = DocumentAnimationDialog.create(fragment3.getContext(), timeMillis);
                    fragment3.progressDialog.show();
                }
                return;
            // Any kind other than 0 or 1 takes this branch; the owner is the document list
            // fragment too.
            default:
                DocumentListFragment3 fragment1 = (DocumentListFragment3) owner;
                Boolean lostFragments = DocumentListFragment3.savedListMode;
                fragment1.getClass();
                if ((!document.getContentType().equals(type)) && DocumentDetailsView.lastUpdateMillis + 500 < System.currentTimeMillis() && timeMillis > 0) {
                    fragment1.progressDialog = DocumentAnimationDialog.create(fragment1.getContext(), timeMillis);
                    fragment1.progressDialog.show();
                }
        }
    }
}
