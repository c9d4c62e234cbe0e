/*
 * Binds each StoryCard to one full-page help screen in a RecyclerView, driven by the card's column
 * map: background and text colors, title, description, background type and media type.
 * onCreateViewHolder inflates fragment_help and builds a HelpViewHolder that caches every child
 * view and creates two PlaybackController instances over the adapter's context. onBindViewHolder
 * runs on every reuse of a holder. It first hides all four media views, then shows only the image,
 * image background, video container or video-background container this card calls for. It never
 * starts playback itself.
 */
package app.help;

import android.content.Context;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.db.Column;
import app.model.StoryCard;
import app.model.WorldHelpScreenTable;
import app.ui.DrawableFactory;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import dialog.help.PlaybackController;

import app.ui.ImageLoader;

import java.util.HashMap;
import java.util.List;

import text.StringUtils;

import app.model.ColorParser;

import app.media.MediaHolder;

public final class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by every holder constructor for its two players and by every Glide request in
     * onBindViewHolder.
     */
    public final Context context;
    /**
     * Stored as given, not copied, so the count and positions always follow the caller's list.
     */
    public final List<StoryCard> items;

    /**
     * Inner, not static, so its constructor can hand the adapter's context to both players; it
     * also passes itself to each as their MediaHolder.
     */
    public final class HelpViewHolder extends RecyclerView.ViewHolder implements MediaHolder {

        public final View itemView;

        public final TextView titleView;
        public final TextView descriptionView;
        public final ScrollView scrollView;

        public final TextureView videoSurface;
        public final TextureView videoBackgroundSurface;
        public final ImageView imageBackground;
        public final ImageView image;

        public final View videoContainer;
        public final View videoBackgroundContainer;

        public final ProgressBar videoBackgroundProgress;
        public final ProgressBar videoProgress;

        /**
         * Both controllers receive this same holder; onBindViewHolder only toggles the video
         * containers and spinners, never these players.
         */
        public final PlaybackController mainPlayer;
        public final PlaybackController backgroundPlayer;

        public HelpViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_fragment_help_title);
            scrollView = (ScrollView) itemView.findViewById(R.id.sv_description);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_fragment_help_description);

            videoSurface = (TextureView) itemView.findViewById(R.id.video_surface);
            videoBackgroundSurface = (TextureView) itemView.findViewById(R.id.video_surface_background);

            imageBackground = (ImageView) itemView.findViewById(R.id.img_fragment_help_image_background);
            image = (ImageView) itemView.findViewById(R.id.img_fragment_help_image);

            videoContainer = itemView.findViewById(R.id.container_fragment_help_video);
            videoBackgroundContainer = itemView.findViewById(R.id.container_fragment_help_video_background);

            videoBackgroundProgress = (ProgressBar) itemView.findViewById(R.id.progress_bg_video);
            videoProgress = (ProgressBar) itemView.findViewById(R.id.progress_main_video);

            // Tinted once here because binding never changes the spinners' tint, only their
            // visibility.
            DrawableFactory.applyProgressTint(videoBackgroundProgress, Color.GRAY);
            DrawableFactory.applyProgressTint(videoProgress, Color.GRAY);

            // Reads the outer adapter's context field, which the adapter constructor has set
            // before any holder can be created.
            mainPlayer = new PlaybackController(context, this);
            backgroundPlayer = new PlaybackController(context, this);
        }
    }

    /**
     * Takes a MenuActivity but keeps it only as a plain Context.
     */
    public HelpAdapter(final MenuActivity context, final List<StoryCard> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The position doubles as the id, so an id names a slot in the list rather than a particular
     * card.
     */
    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int idx) {
        final HelpViewHolder holder = (HelpViewHolder) viewHolder;
        final StoryCard storyCard = items.get(idx);

        final HashMap<Column, Object> values = storyCard.values;
        final WorldHelpScreenTable table = storyCard.columns;

        // The root background is set on every bind, so a recycled holder never keeps the previous
        // card's color.
        final int background = ColorParser.parseColor((String) values.get(table.backgroundColorColumn));
        holder.itemView.setBackgroundColor(background);
        // Resets the description scroll so a reused holder does not open partway down the last
        // card's text.
        holder.scrollView.scrollTo(0, 0);

        final int text = ColorParser.parseColor((String) values.get(table.textColorColumn));

        // A blank title uses INVISIBLE rather than GONE, so the view keeps its space and the
        // layout does not shift between cards.
        if (!StringUtils.isBlank((String) values.get(table.titleColumn))) {
            holder.titleView.setText(StringUtils.isBlank((String) values.get(table.titleColumn)) ? "" :
                    (String) values.get(table.titleColumn));
            holder.titleView.setTypeface(TypefaceProvider.getInstance().regular);
            holder.titleView.setTextColor(text);
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.INVISIBLE);
        }

        // Same rule as the title: a blank description is hidden but still takes its space.
        if (!StringUtils.isBlank((String) values.get(table.screenDescriptionColumn))) {
            holder.descriptionView.setText(
                    StringUtils.isBlank((String) values.get(table.screenDescriptionColumn))
                            ? "" : (String) values.get(table.screenDescriptionColumn));
            holder.descriptionView.setTypeface(TypefaceProvider.getInstance().regular);
            holder.descriptionView.setTextColor(text);
            holder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionView.setVisibility(View.INVISIBLE);
        }

        // Every media view starts hidden so nothing from a previous card survives; the blocks
        // below re-show only what this card needs.
        holder.videoContainer.setVisibility(View.GONE);
        holder.videoBackgroundContainer.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.imageBackground.setVisibility(View.GONE);

        // Background type 5 loads the multimedia background URL as a center-cropped bitmap behind
        // the content.
        if ((Integer) values.get(table.backgroundTypeColumn) == 5) {
            final com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context)
                    .load((String) values.get(table.multimediaBackgroundColumn)).asBitmap();
            request.centerCrop();
            request.into(holder.imageBackground);
            holder.imageBackground.setVisibility(View.VISIBLE);
        }

        // Media types 1 and 2 show the foreground image. With the resize flag true, fitCenter
        // keeps the whole image visible. With it false, centerCrop fills the view and trims the
        // edges.
        if (storyCard.getMediaType() == 1 || storyCard.getMediaType() == 2) {

            if ((Boolean) values.get(table.resizeColumn)) {
                com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(storyCard.getImageUrl()).asBitmap();
                request.fitCenter();
                request.into(holder.image);
            } else {
                com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(storyCard.getImageUrl()).asBitmap();
                request.centerCrop();
                request.into(holder.image);
            }

            holder.image.setVisibility(View.VISIBLE);
        }

        // Types 3 and 4 reveal the video container and its spinner only when the media URL is
        // non-blank; any other combination leaves both GONE.
        if (!StringUtils.isBlank(storyCard.getImageUrl()) && (storyCard.getMediaType() == 3 || storyCard.getMediaType() == 4)) {
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.videoProgress.setVisibility(View.VISIBLE);

        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.videoProgress.setVisibility(View.GONE);
        }

        // Background type 6 is checked separately from type 5, and shows the background-video
        // container with its spinner.
        if ((Integer) values.get(table.backgroundTypeColumn) == 6) {
            holder.videoBackgroundContainer.setVisibility(View.VISIBLE);
            holder.videoBackgroundProgress.setVisibility(View.VISIBLE);

        } else {
            holder.videoBackgroundContainer.setVisibility(View.GONE);
            holder.videoBackgroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final android.view.ViewGroup parent, final int type) {
        final View itemView = d_2.e(parent, R.layout.fragment_help, parent, false);
        final HelpViewHolder result = new HelpViewHolder(itemView);

        // The inflated layout params are read and set back unchanged.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemView.setLayoutParams(params);

        return result;
    }
}
