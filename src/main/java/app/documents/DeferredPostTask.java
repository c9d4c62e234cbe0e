package app.documents;

/**
 * Sets the text of one adapter item later, from a posted runnable.
 */
public final class DeferredPostTask implements Runnable {
    private final DocumentPageFragment owner;
    private final int position;
    private final String text;

    public DeferredPostTask(DocumentPageFragment owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.adapter.setItemText(this.position, this.text);
    }
}
