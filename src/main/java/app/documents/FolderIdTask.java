/*
 * Runnable that calls loadDocument on its DocManagerFragment3 owner for the stored folder id, with
 * 0 as the second argument.
 */
package app.documents;

public final class FolderIdTask implements Runnable {
    public final DocManagerFragment3 owner;
    public final long folderId;

    public FolderIdTask(DocManagerFragment3 owner, long folderId) {
        this.owner = owner;
        this.folderId = folderId;
    }

    @Override
    public void run() {
        owner.loadDocument(folderId, 0);
    }
}
