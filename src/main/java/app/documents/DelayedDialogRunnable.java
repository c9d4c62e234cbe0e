package app.documents;

import app.challenges.BaseQuizFragment;
import app.content.type.ContentType;
import app.dialogs.DocumentAnimationDialog;
import app.docs.detail.DocumentDetailsView;

import app.model.ContentItem;

/**
 * Deferred task that shows a loading animation dialog on one of three fragment types, chosen by
 * kind.
 */
public final class DelayedDialogRunnable implements Runnable {
    public final int kind;
    public final BaseQuizFragment owner;
    public final ContentItem document;
    public final long timeMillis;

    public DelayedDialogRunnable(BaseQuizFragment owner, ContentItem document, long timeMillis, int kind) {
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
        ContentItem document = this.document;
        BaseQuizFragment owner = this.owner;
        switch (kind) {
            case 0:
                DocumentFragment fragment = (DocumentFragment) owner;
                Boolean sharedFolderView = DocumentFragment.sharedFolderView;
                // This has no effect apart from failing on a null fragment.
                fragment.getClass();
                // PATH items never get the dialog. It is also skipped within 500 ms of the last
                // details update, or when the duration is not positive.
                if (!document.getContentType().equals(type) && DocumentDetailsView.lastUpdateMillis + 500 < System.currentTimeMillis() && timeMillis > 0) {
                    fragment.loadingDialog = DocumentAnimationDialog.create(fragment.C(), timeMillis);
                    fragment.loadingDialog.show();
                }
                return;
            case 1:
                DocumentListFragment3 fragment3 = (DocumentListFragment3) owner;
                Boolean savedListMode = DocumentListFragment3.savedListMode;
                fragment3.getClass();
                if (!document.getContentType().equals(type) && DocumentDetailsView.lastUpdateMillis + 500 < System.currentTimeMillis() && timeMillis > 0) {
                    fragment3.progressDialog = DocumentAnimationDialog.create(fragment3.C(), timeMillis);
                    fragment3.progressDialog.show();
                }
                return;
            // Any kind other than 0 or 1 takes this branch, so the owner must be a
            // DocumentListFragment.
            default:
                DocumentListFragment fragment1 = (DocumentListFragment) owner;
                Boolean lostFragments = DocumentListFragment.g_LostFragments;
                fragment1.getClass();
                if ((!document.getContentType().equals(type)) && DocumentDetailsView.lastUpdateMillis + 500 < System.currentTimeMillis() && timeMillis > 0) {
                    fragment1.progressDialog = DocumentAnimationDialog.create(fragment1.C(), timeMillis);
                    fragment1.progressDialog.show();
                }
        }
    }
}
