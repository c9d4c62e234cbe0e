/*
 * Rebinds one list row later: run sets content.resolved to true and calls notifyItemChanged for
 * the position stored at construction.
 */
package app.smartlist;

import model2.Content;

/**
 * Posted by SmartListAdapter for a card whose link is not resolved yet: once the bind that posted
 * it has returned, it marks the content resolved and binds that row again, so the card is not
 * scheduled a second time.
 */
public final class ContentLoadRunnable implements Runnable {
    public final SmartListAdapter adapter;
    public final Content content;
    public final int position;

    public ContentLoadRunnable(SmartListAdapter adapter, Content content, int position) {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
    }

    @Override
    public void run() {
        // The flag is set before notifying, so the rebind that follows sees the content as
        // resolved.
        this.content.resolved = true;
        this.adapter.notifyItemChanged(this.position);
    }
}
