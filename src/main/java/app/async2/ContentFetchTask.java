/*
 * Runs one of the list adapter's listener callbacks for a single Content item: kind 7 goes to
 * onDocumentAction and every other kind to onButtonAction.
 */
package app.async2;

import app.async.SmartListFragment;
import app.smartlist.SmartListAdapter;

import model2.Content;

/**
 * Posted by a list adapter while it binds a row, so the load starts after the bind has returned;
 * kind names the load. Kind 5: a path card whose path is not loaded yet asks the hosting list for
 * the path's details.
 */
public final class ContentFetchTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object item;

    public ContentFetchTask(Object target, int kind, Object item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        // target must be a SmartListAdapter whose listener is set at the moment the task runs,
        // which is later than the moment it was posted.
        SmartListAdapter adapter = (SmartListAdapter) target;
        if (kind == 7) {
            // Kind 7: a path card that is not resolved yet asks for the fresh copy of its document.
            adapter.listener.onDocumentAction((Content) item);
            return;
        }
        adapter.listener.onButtonAction((Content) item);
    }
}
