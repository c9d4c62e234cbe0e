/*
 * Loads the regular image of the current item's first media resource into the holder's banner as a
 * Glide bitmap, with a transparent placeholder. It expects the item to have at least one media
 * resource and makes no blocked check.
 */
package app.ui2;

import com.parfois.linky.R;

import text.StringUtils;

public final class LoadTransparentImageRunnable implements Runnable {
    public final BannerViewHolder2 holder;

    public LoadTransparentImageRunnable(BannerViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final com.bumptech.glide.BitmapTypeRequest<String> imageRequestBuilder = com.bumptech.glide.Glide.with(holder.context).load(StringUtils.formatUrl(holder.currentItem.getMediaResources().get(0).getImageUrl())).asBitmap();
        imageRequestBuilder.placeholder(R.drawable.ic_trans);

        imageRequestBuilder.into(holder.bannerImage);
    }
}
