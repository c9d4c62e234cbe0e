/*
 * Defers a call on a DocumentListFragment: run() reads its adapter at that moment and hands the
 * stored position and text to h.
 */
package app.documents;

public final class ExamSearchDelegateRunnable implements Runnable {
    public final DocumentListFragment owner;
    public final int position;
    public final String text;

    public ExamSearchDelegateRunnable(DocumentListFragment owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.adapter.h(this.position, this.text);
    }
}
