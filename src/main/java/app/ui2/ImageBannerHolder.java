/*
 * A RecyclerView row that shows one or two banner images for a chapter, sized to the screen width.
 * When a result arrives, onSuccess posts BannerBindTask to the decorator view. That task caches
 * the settings in the shared bannerCache and calls bindBanners, which sets click listeners on
 * unblocked banners and loads each image. For each banner, resolveImageUrl picks a URL from the
 * item's status and also starts loadBannerImage, which downloads that image again only to size the
 * decorator and banners. The public chapter and context fields must be set before a result
 * arrives, because these steps read them.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import api.SettingsResponse;
import app.model.ColorParser;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import com.bumptech.glide.BitmapTypeRequest;
import app.ui.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import model2.Content;
import app.model.MediaResource;
import app.state.BlockMap;
import com.bumptech.glide.request.animation.GlideAnimation;
import app.ui.ScreenUtils;
import text.StringUtils;

public final class ImageBannerHolder extends RecyclerView.ViewHolder implements ServiceCallback {

    /**
     * Static, so one map is shared by every instance. Keys are chapter id strings and values are
     * the settings maps written by BannerBindTask.
     */
    public static final HashMap bannerCache = new HashMap<>();

    public final DocumentViewHolder.ActionListener listener;
    public final View decorator;
    /**
     * Holds banner1 then banner2, so media index 0 or 1 maps to the banner at the same index.
     */
    public final ArrayList<ImageView> banners;
    public final ImageView banner1;
    public final ImageView banner2;
    public final View divider;
    public Content chapter;
    /**
     * Not set in the constructor; resolveImageUrl and BannerBindTask read this field rather than a
     * passed-in context.
     */
    public Context context;

    public ImageBannerHolder(View itemView, String colorCode,
            DocumentViewHolder.ActionListener actionListener) {
        super(itemView);

        this.banner1 = itemView
                .findViewById(R.id.iv_item_decorator_banner1);
        this.banner2 = itemView
                .findViewById(R.id.iv_item_decorator_banner2);
        this.banners = new ArrayList<>();
        banners.add(banner1);
        banners.add(banner2);

        this.decorator = itemView.findViewById(R.id.item_decorator);
        this.decorator.setBackgroundColor(
                colorCode.equals("") ? Color.WHITE : ColorParser.parseColor(colorCode));

        this.divider = itemView.findViewById(R.id.view_extended_divider);

        this.listener = actionListener;
    }

    @Override
    public final void onError(l_2 result) {

    }

    @Override
    public final void onSuccess(ServiceResult result, String action) throws Exception {
        // Every action is treated as a settings result, and the cast fails for any other
        // ServiceResult type.
        SettingsResponse state = (SettingsResponse) result;
        BannerBindTask task = new BannerBindTask(this, state);
        // Posting to the decorator runs the binding on the UI thread after this callback has
        // returned.
        decorator.post(task);
    }

    public final void loadBannerImage(Context context, String url) {
        // The literal text "null" is skipped, but an actual null url is not equal to it and still
        // reaches the loader.
        if (!Objects.equals(url, "null")) {
            ImageLoader.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            final Bitmap image = resource;
                            ViewGroup.LayoutParams params;
                            int width;
                            int height;

                            //Ancho de pantalla whole-width
                            width = ScreenUtils.getScreenWidth(context);
                            // Example: a 1080-wide screen and a 540x300 image give a ratio of 2.
                            // With two media the ratio halves to 1, so the row is 300 tall and
                            // each banner 540 wide. With one media the row is 600 tall and the
                            // banner 1080 wide.
                            float ratio = (float) width / image.getWidth();

                            ratio = chapter.getMedia().size() > 1 ? ratio / 2 : ratio;
                            //Ratio de la imagen
                            height = (int) (ratio * image.getHeight());

                            // The decorator always takes the full screen width; its new params are
                            // applied after the banners are resized.
                            params = decorator.getLayoutParams();
                            params.width = width;
                            params.height = height;

                            // Each banner is resized from this one image, and every
                            // loadBannerImage call repeats this step, so the download that
                            // finishes last sets the final size.
                            for (int i = 0;
                                    i < chapter.getMedia().size(); i++) {
                                if (banners.get(i) != null) {
                                    LinearLayout.LayoutParams viewParams =
                                            (LinearLayout.LayoutParams) banners.get(i).getLayoutParams();

                                    viewParams.width = chapter.getMedia().size() > 1 ? width / 2 : width;
                                    viewParams.height = height;

                                    banners.get(i).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    banners.get(i).setLayoutParams(
                                            viewParams);
                                }

                            }

                            decorator.setLayoutParams(params);
                        }

                        @Override
                        public final void onLoadCleared(Drawable removedPlaceholder) {}
                    });
        }
    }

    /**
     * Sets click listeners first, then loads the images. The loop bound comes from this.chapter
     * while the body reads the chapter argument; BannerBindTask passes the holder's own chapter
     * for both.
     */
    public final void bindBanners(Context context,
            ImageBannerHolder holder, Content chapter,
            HashMap<String, Object> state) {
        //Gestionando clicks en las imagenes (solamente si existen).
        for (int i = 0; i < this.chapter.getMedia().size(); i++) {
            if (this.banners.get(i) != null) {
                MediaResource content = chapter.getMedia().get(i);
                boolean blocked;

                // Same blocking rule as BannerHolder.isBlocked: only a closed chapter whose
                // BlockMap entry for this document is "blocked" blocks the banner, and any
                // exception counts as not blocked.
                try {
                    if (!chapter.isOpen()) {
                        BlockMap settings = (BlockMap) state
                                .get(chapter.getId().toString());

                        if (settings != null) {
                            String docStatus = ((String) settings
                                    .get(content.getDocumentId().toString()));
                            blocked = docStatus.equals("blocked");
                        } else {
                            blocked = false;
                        }
                    } else {
                        blocked = false;
                    }
                } catch (Exception e) {
                    blocked = false;
                }

                if (!blocked) {
                    this.banners.get(i).setOnClickListener(new PositionClickListener(this, i));
                } else {
                    // Clearing the listener matters because RecyclerView reuses holders, and a
                    // listener left from an earlier chapter would otherwise stay on the view.
                    this.banners.get(i).setOnClickListener(null);
                }
            }
        }

        // Any exception in this block is swallowed, for example one from an empty media list, so
        // the listeners stay set but no images load.
        try {
            if (context != null) {
                String _url;

                // resolveImageUrl also starts the sizing download, so each banner shown is fetched
                // twice: once here into the view and once to measure it.
                _url = StringUtils.formatUrl(resolveImageUrl(chapter, chapter.getMedia().get(0), state));
                BitmapTypeRequest<String> request = ImageLoader.with(context)
                        .load(_url)
                        .asBitmap();
                request.placeholder(R.drawable.ic_trans);
                request.into(holder.banner1);

                // banner2 gets an image only when the chapter has a second media item.
                if (holder.banner2 != null && chapter.getMedia().size() > 1) {
                    _url = StringUtils.formatUrl(resolveImageUrl(chapter, chapter.getMedia().get(1), state));
                    BitmapTypeRequest<String> secondRequest = ImageLoader.with(context)
                            .load(_url)
                            .asBitmap();
                    secondRequest.placeholder(R.drawable.ic_trans);
                    secondRequest.into(holder.banner2);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Picks one media item's image by its status and starts the sizing download with that same
     * URL. An open chapter uses the default image. Otherwise "blocked" gives the alternate image,
     * "completed" the completed image and "in_progress" the progress image, while any other status
     * or a missing BlockMap falls through to the default. An exception, such as a missing status,
     * also gives the default.
     */
    public final String resolveImageUrl(Content chapter, MediaResource media,
            HashMap state) {
        if (chapter.isOpen()) {
            loadBannerImage(this.context, media.getDefaultImageUri());
            return media.getDefaultImageUri();
        } else {
            try {
                BlockMap b = (BlockMap) state.get(chapter.getId().toString());
                if (b != null) {
                    String status = (String) b.get(media.getDocumentId().toString());
                    if (status.equals("blocked")) {
                        // A blocked item sizes the row with the blocked preview and displays it.
                        loadBannerImage(this.context, media.getAlternateImageUrl());
                        return media.getAlternateImageUrl();
                    } else if (status.equals("completed")) {
                        loadBannerImage(this.context, media.getCompletedImageUri());
                        return media.getCompletedImageUri();
                    } else if (status.equals("in_progress")) {
                        loadBannerImage(this.context, media.getProgressImageUri());
                        return media.getProgressImageUri();
                    }
                }
            } catch (Exception e) {
                loadBannerImage(this.context, media.getDefaultImageUri());
                return media.getDefaultImageUri();
            }
        }

        loadBannerImage(this.context, media.getDefaultImageUri());
        return media.getDefaultImageUri();
    }
}
