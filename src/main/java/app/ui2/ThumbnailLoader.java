/*
 * Runs on the UI thread after BannerViewHolder receives settings. It reads the holder's content
 * and the settings map, then decides whether banner2 is clickable and which images to load. A
 * featured item loads its completed image into banner2. A non-featured blocked item loads its file
 * image into banner2. Otherwise the default image goes into banner1 and the completed image into
 * banner2. Every load requests a bitmap with the ic_trans placeholder.
 */
package app.ui2;

import android.content.Context;

import com.parfois.linky.R;

import java.util.HashMap;

import api.SettingsResponse;
import app.ui.ImageLoader;
import model2.Content;
import text.StringUtils;

public final class ThumbnailLoader implements Runnable {

    public final BannerViewHolder holder;
    public final SettingsResponse data;

    public ThumbnailLoader(BannerViewHolder bannerViewHolder, SettingsResponse settingsResponse) {
        this.holder = bannerViewHolder;
        this.data = settingsResponse;
    }

    @Override
    public final void run() {
        Context context = this.holder.context;
        Content item = this.holder.content;
        // This settings map is the per-document block map that isBlocked looks up.
        HashMap settings = this.data.settings;
        // An item with no media has no banner to load.
        if (item.getMediaResources().size() == 0) {
            return;
        }
        // Only unblocked media get a click handler on banner2; passing null removes a handler left
        // over from an earlier bind.
        if (!this.holder.isBlocked(item, item.getMediaResources().get(0), settings)) {
            this.holder.banner2View.setOnClickListener(new DefaultClickListener(this.holder));
        } else {
            this.holder.banner2View.setOnClickListener(null);
        }

        // The null check comes before unboxing, so a missing featured flag is treated as not
        // featured instead of throwing.
        if (item.isFeatured() == null || !item.isFeatured()) {
            boolean z = false;
            // This size check repeats the guard at the top of the method.
            if (item.getMediaResources().size() > 0 && this.holder.isBlocked(item, item.getMediaResources().get(0), settings)) {
                z = true;
            }
            if (z) {
                // Each URI is passed through StringUtils.sanitizeUrl before being handed to the
                // image loader.
                com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(StringUtils.sanitizeUrl(item.getMediaResources().get(0).fileUri())).asBitmap();
                request.placeholder(R.drawable.ic_trans);
                request.into(this.holder.banner2View);
            } else {
                com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(StringUtils.sanitizeUrl(item.getMediaResources().get(0).defaultImageUri())).asBitmap();
                request.placeholder(R.drawable.ic_trans);
                request.into(this.holder.banner1View);
                com.bumptech.glide.BitmapRequestBuilder request2 = ImageLoader.with(context).load(StringUtils.sanitizeUrl(item.getMediaResources().get(0).completedImageUri())).asBitmap();
                request2.placeholder(R.drawable.ic_trans);
                request2.into(this.holder.banner2View);
            }
        } else {
            com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(StringUtils.sanitizeUrl(item.getMediaResources().get(0).completedImageUri())).asBitmap();
            request.placeholder(R.drawable.ic_trans);
            request.into(this.holder.banner2View);
        }
    }
}
