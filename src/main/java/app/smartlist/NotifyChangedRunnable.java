/*
 * Refreshes the whole list: run calls notifyDataSetChanged on the adapter, which rebinds every
 * visible row rather than a single position; the constructor only stores its arguments.
 */
package app.smartlist;

/**
 * Redraws the whole list after the follow flags of a content were stored, so that every card of
 * that content shows them.
 */
public final class NotifyChangedRunnable implements Runnable {
    public final SmartListAdapter adapter;
    public final boolean followed;
    public final boolean second;

    public NotifyChangedRunnable(SmartListAdapter adapter, boolean followed, boolean second) {
        this.adapter = adapter;
        this.followed = followed;
        this.second = second;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
