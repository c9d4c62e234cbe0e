/*
 * When run, asks the owning repository's folder listener to load the document whose id is the
 * given folder's parent id, deferring that load.
 */
package app.documents;

import app.model.Folder;

public final class DeferredNotifyTask implements Runnable {
    private final DocumentRepository owner;
    private final Folder document;

    public DeferredNotifyTask(DocumentRepository owner, Folder document) {
        this.owner = owner;
        this.document = document;
    }

    @Override
    public final void run() {
        this.owner.folderListener.loadDocument(this.document.getParentId());
    }
}
