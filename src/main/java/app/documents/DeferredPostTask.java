package app.documents;

/**
 * Redraws one adapter item later, from a posted runnable, with the given payload (what changed).
 */
public final class DeferredPostTask implements Runnable {
    private final DocumentListFragment3 owner;
    private final int position;
    private final String text;

    public DeferredPostTask(DocumentListFragment3 owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.adapter.notifyItemChanged(this.position, this.text);
    }
}
