package app.ui2;

import android.os.Handler;
import android.view.View;

import app.smartlist.SmartListAdapter;

/**
 * Opens the holder's item on a tap, then ignores taps on the same holder until two seconds pass,
 * so a double tap cannot open it twice.
 */
public final class DebouncedClickListener2 implements View.OnClickListener {
    public final DocumentTestViewHolder holder;
    public final DocumentViewHolder.ActionListener listener;

    public DebouncedClickListener2(DocumentTestViewHolder holder, DocumentViewHolder.ActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(android.view.View v) {
        DocumentTestViewHolder holder = this.holder;
        DocumentViewHolder.ActionListener listener = this.listener;
        if (!holder.isClickLocked) {
            // Ignore further taps for two seconds
            holder.isClickLocked = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Clears the lock from the main thread after the delay; until then every tap
                    // on this holder does nothing.
                    DebouncedClickListener2.this.holder.isClickLocked = false;
                }
            }, 2000L);
            ((SmartListAdapter) listener).openItemAt(holder.item, 0, 0, null);
        }
    }
}
