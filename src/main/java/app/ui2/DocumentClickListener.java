/*
 * Opens a related content item when its slot is tapped. The click goes through the holder's action
 * listener, which must be a SmartListAdapter for the cast to succeed. The adapter's item-open
 * callback fires first if one is set, then the adapter opens the item. With no listener the click
 * does nothing.
 */
package app.ui2;

import android.view.View;

import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import model2.Content;

public final class DocumentClickListener implements View.OnClickListener {
    public final DocumentViewHolder2 holder;
    public final Content document;

    public DocumentClickListener(DocumentViewHolder2 holder, Content item) {
        this.holder = holder;
        this.document = item;
    }

    @Override
    public final void onClick(View v) {
        DocumentViewHolder.ActionListener listener;
        if ((listener = holder.listener) != null) {
            final SmartListAdapter smartListAdapter = (SmartListAdapter) listener;
            ActionCallback callback;
            if ((callback = smartListAdapter.listener) != null) {
                callback.onItemOpen();
            }

            smartListAdapter.openItemAt(document, 0, 0, null);
        }
    }
}
