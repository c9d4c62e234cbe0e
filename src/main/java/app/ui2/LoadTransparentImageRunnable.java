package app.ui2;

import com.parfois.linky.R;

import text.StringUtils;
import app.model.MediaResource;

/**
 * Loads the first media image of the current item into the banner with a transparent placeholder.
 */
public final class LoadTransparentImageRunnable implements Runnable {
    public final BannerViewHolder2 holder;

    public LoadTransparentImageRunnable(BannerViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Throws if the current item has no media resources.
        final k4.b_2 imageRequestBuilder = k4.g_2.g(holder.context).e(StringUtils.formatUrl(((MediaResource) holder.currentItem.getMediaResources().get(0)).getImageUrl())).l();
        imageRequestBuilder.B = R.drawable.ic_trans;

        imageRequestBuilder.d(holder.bannerImage);
    }
}
