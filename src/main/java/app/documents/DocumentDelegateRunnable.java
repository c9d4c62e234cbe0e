/*
 * Carries a position and a text for a deferred call: run() reads the DocFragment's documentAdapter
 * at that moment and passes both values to its h method.
 */
package app.documents;

public final class DocumentDelegateRunnable implements Runnable {
    public final DocFragment owner;
    public final int position;
    public final String text;

    public DocumentDelegateRunnable(DocFragment owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void run() {
        DocFragment fragment = this.owner;
        fragment.documentAdapter.h(this.position, this.text);
    }
}
