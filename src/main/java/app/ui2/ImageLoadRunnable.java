/*
 * Sets up the banner image of a BannerViewHolder2 once the settings response is known. It checks
 * the current item's first media resource with the holder's isBlocked, enables or removes the
 * banner click, then loads a picture with Glide as a bitmap with a transparent placeholder.
 * Animated items load the media file name, blocked items the alternate image, and the rest the
 * regular image.
 */
package app.ui2;

import android.content.Context;
import android.widget.ImageView;

import com.parfois.linky.R;

import java.util.HashMap;

import api.SettingsResponse;
import text.StringUtils;
import model2.Content;

public final class ImageLoadRunnable implements Runnable {
    public final BannerViewHolder2 holder;
    public final SettingsResponse response;

    public ImageLoadRunnable(BannerViewHolder2 holder, SettingsResponse response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public final void run() {
        final Context context = holder.context;
        final Content item = holder.currentItem;
        final HashMap<String, Object> settings = response.settings;

        // An item with no media has no banner to load.
        if (item.getMediaResources().size() == 0) {
            return;
        }
        // Only the first media resource is checked. When it is blocked the click listener is set
        // to null, so taps do nothing; otherwise a tap goes to ToggleSearchClickListener for this
        // item.
        boolean disabled = holder.isBlocked(item, item.getMediaResources().get(0), settings);
        final ImageView mainImage = holder.bannerImage;
        if (!disabled) {
            mainImage.setOnClickListener(new ToggleSearchClickListener(holder, item));
        } else {
            mainImage.setOnClickListener(null);
        }
        // isAnimated returns a Boolean that may be null, and null counts as not animated. The
        // animated path loads the file name rather than an image URL and ignores the blocked
        // result when picking the picture.
        if (item.isAnimated() != null && item.isAnimated()) {
            final com.bumptech.glide.BitmapTypeRequest<String> builder = com.bumptech.glide.Glide.with(context).load(StringUtils.formatUrl(item.getMediaResources().get(0).getFileName())).asBitmap();
            builder.placeholder(R.drawable.ic_trans);
            builder.into(mainImage);
        } else {
            com.bumptech.glide.BitmapTypeRequest<String> builder3;
            if (item.getMediaResources().size() > 0 && holder.isBlocked(item, item.getMediaResources().get(0), settings)) {
                builder3 = com.bumptech.glide.Glide.with(context).load(StringUtils.formatUrl(item.getMediaResources().get(0).getAlternateImageUrl())).asBitmap();
                builder3.placeholder(R.drawable.ic_trans);
                builder3.into(mainImage);
            } else {
                builder3 = com.bumptech.glide.Glide.with(context).load(StringUtils.formatUrl(item.getMediaResources().get(0).getImageUrl())).asBitmap();
                builder3.placeholder(R.drawable.ic_trans);
                builder3.into(mainImage);
            }
        }
    }
}
