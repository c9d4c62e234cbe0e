/*
 * Click handler that opens the stored content item through the holder's callback, calling
 * openItemAt with 0, 0 and null; that callback must be a SmartListAdapter, or the cast throws.
 */
package app.ui2;

import android.view.View;

import model2.Content;
import app.smartlist.SmartListAdapter;

public final class StartTestClickListener implements View.OnClickListener {
    public final SectionHeaderHolder holder;
    public final Content item;

    public StartTestClickListener(SectionHeaderHolder holder, Content item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SectionHeaderHolder holder = this.holder;
        ((SmartListAdapter) holder.callback).openItemAt(this.item, 0, 0, null);
    }
}
