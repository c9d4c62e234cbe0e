/*
 * Redraws one row: it tells the draft list's adapter that the item at the stored position changed.
 * refreshAnimation posts it to the fragment's handler.
 */
package app.challenges;

public final class DraftItemRefresher implements Runnable {

    public final DraftListFragment fragment;

    public final int position;

    public DraftItemRefresher(DraftListFragment fragment1, int position1) {
        fragment = fragment1;
        position = position1;
    }

    @Override
    public final void run() {
        fragment.adapter.notifyItemChanged(position);
    }
}
