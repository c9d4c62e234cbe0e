/*
 * Runnable that inserts the stored text into the DocumentListFragment4 adapter at the position
 * given as itemCount, reading fragment.adapter only when it runs.
 */
package app.documents;

public final class ItemInsertTask implements Runnable {
    public final DocumentListFragment4 fragment;
    public final int position;
    public final String text;

    public ItemInsertTask(DocumentListFragment4 fragment, int itemCount, String text) {
        this.fragment = fragment;
        this.position = itemCount;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.adapter.insertItem(position, text);
    }
}
