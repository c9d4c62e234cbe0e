/*
 * Opens the banner holder's content at position 0 via its listener, which must be a
 * SmartListAdapter.
 */
package app.ui2;

import android.view.View;

import app.smartlist.SmartListAdapter;

public final class DefaultClickListener implements View.OnClickListener {
    public final BannerViewHolder holder;

    public DefaultClickListener(BannerViewHolder bannerViewHolder) {
        this.holder = bannerViewHolder;
    }

    @Override
    public final void onClick(View v) {
        ((SmartListAdapter) this.holder.listener).openItemAt(this.holder.content, 0, Integer.valueOf(0), null);
    }
}
