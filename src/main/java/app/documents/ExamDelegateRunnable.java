/*
 * Holds a position and a text so that a later run() can pass them to h on the DocumentFragment's
 * documentAdapter, which is read at run time.
 */
package app.documents;

public final class ExamDelegateRunnable implements Runnable {
    public final DocumentFragment owner;
    public final int position;
    public final String text;

    public ExamDelegateRunnable(DocumentFragment owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.documentAdapter.h(this.position, this.text);
    }
}
