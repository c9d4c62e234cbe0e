/*
 * When run, tells the adapter of the DocumentListFragment3 that the item at the saved position
 * changed, so that only that row is bound again.
 */
package app.documents;

public final class DelayedPositionTask implements Runnable {
    public final DocumentListFragment3 fragment;
    public final int position;

    public DelayedPositionTask(DocumentListFragment3 documentPageFragment, int i) {
        this.fragment = documentPageFragment;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.adapter.notifyItemChanged(this.position);
    }
}
