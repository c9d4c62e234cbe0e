/*
 * Fills a BannerHolder's banners from the first media item of its chapter, using the settings map
 * to check whether that item is blocked. It runs on the decorator view's thread after BannerHolder
 * posts it.
 */
package app.ui2;

import android.content.Context;

import com.parfois.linky.R;

import java.util.HashMap;

import api.SettingsResponse;
import com.bumptech.glide.BitmapTypeRequest;
import app.ui.ImageLoader;
import model2.Content;
import text.StringUtils;

public final class BannerLoadTask implements Runnable {
    public final BannerHolder holder;
    public final SettingsResponse state;

    public BannerLoadTask(BannerHolder holder, SettingsResponse state) {
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final void run() {
        BannerHolder h = this.holder;
        Context context = h.context;
        Content chapter = h.chapter;
        boolean blocked;

        HashMap<String, Object> state = this.state.settings;
        // A chapter with no media has no banner to load.
        if (chapter.getMedia().size() == 0) {
            return;
        }
        // Only the first media item decides the blocking and which images load.
        blocked = h.isBlocked(chapter, chapter.getMedia().get(0), state);

        if (!blocked) {
            // The click listener goes on banner2 only; a blocked chapter has its listener cleared.
            h.banner2.setOnClickListener(new ItemClickListener(h));
        } else {
            h.banner2.setOnClickListener(null);
        }

        // A completed chapter shows the completed image in banner2. Otherwise a blocked item shows
        // its file image in banner2. Otherwise banner1 gets the default image and banner2 the
        // completed one, and only this last case touches banner1. A null getCompleted counts as
        // not completed.
        if (chapter.getCompleted() != null && chapter.getCompleted()) {
            BitmapTypeRequest<String> request = ImageLoader.with(context)
                    .load(StringUtils.formatUrl(chapter.getMedia().get(0).getCompletedImageUri()))
                    .asBitmap();
            // The ic_trans placeholder fills the view until the bitmap arrives.
            request.placeholder(R.drawable.ic_trans);
            request.into(h.banner2);
        } else if (chapter.getMedia().size() > 0
                && h.isBlocked(chapter, chapter.getMedia().get(0), state)) {
            BitmapTypeRequest<String> request = ImageLoader.with(context)
                    .load(StringUtils.formatUrl(chapter.getMedia().get(0).getFileUri()))
                    .asBitmap();
            request.placeholder(R.drawable.ic_trans);
            request.into(h.banner2);
        } else {
            BitmapTypeRequest<String> request = ImageLoader.with(context)
                    .load(StringUtils.formatUrl(chapter.getMedia().get(0).getDefaultImageUri()))
                    .asBitmap();
            request.placeholder(R.drawable.ic_trans);
            request.into(h.banner1);
            BitmapTypeRequest<String> completedRequest = ImageLoader.with(context)
                    .load(StringUtils.formatUrl(chapter.getMedia().get(0).getCompletedImageUri()))
                    .asBitmap();
            completedRequest.placeholder(R.drawable.ic_trans);
            completedRequest.into(h.banner2);
        }
    }
}
