/*
 * Binds a user avatar and a level badge into views looked up once from an item view that may be
 * reused. bindAvatar loads the avatar, or the profile's default avatar when the URL is empty, then
 * shows or hides the level image and its container from a ColorParser. bindUser switches on the
 * shared QuizSettings group-view flag: outside group view it loads the avatar and level art,
 * inside it shows tinted initials. Both take colours or URLs from the ColorEntity found when the
 * holder is built.
 */
package app.ui4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.QuizSettings;
import app.model.ColorEntity;
import app.model.ColorParser;
import app.ui.TypefaceProvider;

import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import logging.Logger2;

import text.StringUtils;

import app.ui.ImageLoader;

public final class AvatarViewHolder {
    public final ViewGroup levelContainer;
    public final CircularImageView levelImage;
    public final TextView levelText;
    public final View smallLevelBadge;
    public final ViewGroup groupContainer;
    public final ImageView groupCircle;
    public final TextView initialsText;
    public final CircularImageView avatarImage;
    /**
     * Looked up once per holder; bindAvatar takes its default avatar URL from it and bindUser its
     * colours.
     */
    public final ColorEntity authorProfile = ColorEntity.findInstance();

    /**
     * Any view missing from the layout is stored as null; bindAvatar tolerates a null levelText or
     * levelContainer, while the other uses need the views present.
     */
    public AvatarViewHolder(View itemView) {
        this.avatarImage = itemView.findViewById(R.id.cimg_user_avatar_with_level_img);
        this.levelContainer = itemView.findViewById(R.id.relative_challenge_level);
        this.levelImage = itemView.findViewById(R.id.img_challenge_user_level);
        this.levelText = itemView.findViewById(R.id.tv_challenge_user_level);
        this.groupContainer = itemView.findViewById(R.id.view_group_avatar_with_level);
        this.groupCircle = itemView.findViewById(R.id.user_avatar_with_level_group_circle);
        this.initialsText = itemView.findViewById(R.id.user_avatar_with_level_group_initials);
        this.smallLevelBadge = itemView.findViewById(R.id.user_avatar_with_level_small_level);
    }

    /**
     * Lint is silenced because level numbers are formatted with the default locale.
     */
    @SuppressLint("DefaultLocale")
    public final void bindAvatar(Context context, String avatarUrl, ColorParser fullColor, boolean revealThumbnail) {
        // Load failures are printed and swallowed so the level badge below is still bound.
        try {
            boolean isEmptyAvatar = StringUtils.isEmpty(avatarUrl);
            if (!isEmptyAvatar) {
                ImageLoader.with(context).load(avatarUrl).asBitmap().into(this.avatarImage);
            } else {
                // Fall back to the profile's default avatar
                com.bumptech.glide.BitmapRequestBuilder imageRequestBuilder = ImageLoader.with(context).load(this.authorProfile.getDefaultAvatarUrl()).asBitmap();
                imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
                imageRequestBuilder.into(this.avatarImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null ColorParser hides the level image; a non-null one fills it and makes it visible
        // again after an earlier hide.
        if (fullColor != null) {
            if (fullColor.getLevelNumber() != null && this.levelText != null) {
                this.levelText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
                // %2d pads to two characters, so level 5 shows as " 5" and level 12 as "12".
                this.levelText.setText(String.format("%2d", fullColor.getLevelNumber()));
            }
            // Its own try block keeps a failed level-image load from skipping the colour and
            // visibility updates.
            try {
                ImageLoader.with(context).load(fullColor.getImageUrl()).asBitmap().into(this.levelImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.levelImage.setBackgroundColor(fullColor.parseColor());
            this.levelImage.setVisibility(View.VISIBLE);
        } else {
            this.levelImage.setVisibility(View.GONE);
        }

        // The container is hidden when there is no colour or no reveal, and shown otherwise, so a
        // reused view hidden by an earlier bind is shown again.
        if (this.levelContainer != null) {
            this.levelContainer.setVisibility(fullColor == null || !revealThumbnail ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("DefaultLocale")
    public final void bindUser(String avatarUrl, ColorParser levelColor, String initials) {
        // Image loads take their context from the views themselves, so no Context parameter is
        // needed.
        CircularImageView image = this.avatarImage;
        CircularImageView thumbnail = this.levelImage;

        // The group-view flag is read from the shared QuizSettings at bind time, so the same
        // holder can switch between the two layouts on later binds.
        QuizSettings session = QuizSettings.getInstance();
        if (!session.isGroupView()) {
            this.smallLevelBadge.setVisibility(View.VISIBLE);
            this.groupContainer.setVisibility(View.GONE);
            // Only IllegalArgumentException is caught and logged; any other exception from the
            // load reaches the caller.
            try {
                com.bumptech.glide.BitmapRequestBuilder imageRequestBuilder = ImageLoader.with(image.getContext()).load(avatarUrl).asBitmap();
                imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
                imageRequestBuilder.into(image);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger2.log("UserAvatarWithLevel: onDestroy Glide load error");
            }

            Typeface tipoRegular = TypefaceProvider.getInstance().condensedRegular;
            this.levelText.setTypeface(tipoRegular);

            // With a null levelColor, the level text, thumbnail image and background keep what an
            // earlier bind set.
            if (levelColor != null) {
                this.levelText.setText(String.format("%2d", levelColor.getLevelNumber()));
                try {
                    com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(thumbnail.getContext()).load(levelColor.getImageUrl()).asBitmap();
                    // dontAnimate makes the level art appear without Glide's fade-in.
                    request.dontAnimate();
                    request.into(thumbnail);
                } catch (IllegalArgumentException e) {
                    Logger2.log("UserAvatarWithLevel: onDestroy Glide load error");
                }
                thumbnail.setBackgroundColor(levelColor.parseColor());
            }
        } else {
            // Group view hides the small level badge and shows the group container. A later
            // non-group bind reverses that.
            this.smallLevelBadge.setVisibility(View.GONE);
            this.groupContainer.setVisibility(View.VISIBLE);
            final TextView initialsText = this.initialsText;

            // The tint and text colour change only when the profile has a non-empty colour hex;
            // otherwise both keep their earlier values.
            if (this.authorProfile != null && !StringUtils.isEmpty(this.authorProfile.getColorHex())) {
                // SRC_IN with white paints every opaque pixel of the circle white while keeping
                // its shape.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                this.groupCircle.setColorFilter(colorFilter);
                initialsText.setTextColor(this.authorProfile.getFourthColorInt());
            }
            initialsText.setText(initials);
        }

    }
}
