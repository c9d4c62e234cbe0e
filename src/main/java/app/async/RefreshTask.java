/*
 * Redraws the owner's list when run, so a handler can defer an adapter refresh.
 */
package app.async;

public final class RefreshTask implements Runnable {
    public final SmartListFragment owner;

    public RefreshTask(SmartListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
