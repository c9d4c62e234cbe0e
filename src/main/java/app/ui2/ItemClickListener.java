/*
 * Opens the item bound to a banner: on each click it reads the holder's current listener and
 * chapter, then asks the listener, cast to `SmartListAdapter`, to open that chapter with zero
 * offsets and no action.
 */
package app.ui2;

import android.view.View;

import app.smartlist.SmartListAdapter;

import model2.Content;

public class ItemClickListener implements View.OnClickListener {
    public final BannerHolder holder;

    public ItemClickListener(BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BannerHolder bannerHolder = holder;
        DocumentViewHolder.ActionListener actionListener = bannerHolder.listener;
        Content content = bannerHolder.chapter;
        Integer valueOf = 0;
        ((SmartListAdapter) actionListener).openItemAt(content, 0, valueOf, null);
    }
}
