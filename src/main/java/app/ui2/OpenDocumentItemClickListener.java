/*
 * Document row click that opens the holder's item through the list adapter, at most once per two
 * seconds for each holder.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;

import app.smartlist.SmartListAdapter;

public final class OpenDocumentItemClickListener implements View.OnClickListener {

        /**
         * This must be a SmartListAdapter: onClick casts it, and any other implementation throws
         * ClassCastException on the first accepted click.
         */
        public final DocumentViewHolder.ActionListener callback;
        public final DocumentItemHolder item;

        public OpenDocumentItemClickListener(DocumentItemHolder item,  DocumentViewHolder.ActionListener callback) {
            this.item = item;
            this.callback = callback;
        }

        @Override
        public final void onClick(View v) {

            // The flag lives on the item holder, so every listener attached to the same holder
            // shares one two-second block.
            if (!item.clickBlocked) {
                // The flag is set before the delay is posted and before the item opens, so the
                // block covers the open itself.
                item.clickBlocked = true;
                // Clicks within 2000 ms of an accepted click are dropped; the flag is cleared on
                // the thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // This clears the flag on the same holder object, even if that holder was
                        // rebound to another item in the meantime.
                        item.clickBlocked = false;
                    }
                }, 2000);
                ((SmartListAdapter) callback).openItemAt(item.item, 0, 0, null);
            }
        }
    }
