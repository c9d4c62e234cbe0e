/*
 * Sets the text of one item in the owning fragment's document adapter when run, so the change can
 * be posted and applied later.
 */
package app.documents;

public final class DeferredFragmentAction implements Runnable {
    private final DocumentFragment owner;
    private final int index;
    private final String text;

    public DeferredFragmentAction(DocumentFragment owner, int index, String text) {
        this.owner = owner;
        this.index = index;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.documentAdapter.setItemText(this.index, this.text);
    }
}
