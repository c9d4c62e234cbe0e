/*
 * Runnable that inserts the stored text into the DocumentFragment2 adapter at the stored position,
 * reading fragment.adapter only when it runs.
 */
package app.documents;

public final class ItemInsertAction implements Runnable {
    public final DocumentFragment2 fragment;
    public final int position;
    public final String text;

    public ItemInsertAction(DocumentFragment2 fragment, int itemCount, String text) {
        this.fragment = fragment;
        this.position = itemCount;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.adapter.insertItem(position, text);
    }
}
