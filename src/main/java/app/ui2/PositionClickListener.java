/*
 * Opens the banner holder's chapter at the position fixed when this listener was created, via the
 * holder's listener, which must be a SmartListAdapter.
 */
package app.ui2;

import android.view.View;

import app.smartlist.SmartListAdapter;

public final class PositionClickListener implements View.OnClickListener {
    public final ImageBannerHolder holder;
    public final int position;

    public PositionClickListener(ImageBannerHolder imageBannerHolder, int i) {
        this.holder = imageBannerHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ((SmartListAdapter) this.holder.listener).openItemAt(this.holder.chapter, 0, Integer.valueOf(this.position), null);
    }
}
