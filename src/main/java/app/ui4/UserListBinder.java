/*
 * Binds a row that shows up to three user avatars and a rounded player-count badge for one
 * challenge. The constructor looks up the views once and styles the count text. bind may run many
 * times on a reused view: it sets each slot's visibility every time, loads avatars through the
 * image loader and attaches a ShareClickListener that opens the challenge's user list.
 */
package app.ui4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model.ColorEntity;
import model2.Content;
import app.model.UserWorld;
import app.ui.DrawableFactory;
import app.ui.TypefaceProvider;

import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import java.util.ArrayList;

import text.StringUtils;

import app.ui.ImageLoader;

public final class UserListBinder
{
    public final ColorEntity profile = ColorEntity.findInstance();
    public final Content challenge;
    public final View view;
    public final CircularImageView avatar1;
    public final CircularImageView avatar2;
    public final CircularImageView avatar3;
    public final com.zenmeren.commons.widget.CircularImageView plusAvatar;
    public final TextView plusText;

    /**
     * The challenge is fixed for the binder's life; later binds change only the users and counts
     * shown.
     */
    public UserListBinder(View itemView, Content challenge)
    {
        this.view = itemView;
        this.avatar1 = this.view.findViewById(R.id.cimg_user_1);
        this.avatar2 = this.view.findViewById(R.id.cimg_user_2);
        this.avatar3 = this.view.findViewById(R.id.cimg_user_3);
        this.plusAvatar = this.view.findViewById(R.id.cimg_user_plus);
        this.plusText = this.view.findViewById(R.id.cimg_user_plus_text);
        this.plusText.setTypeface(TypefaceProvider.getInstance().medium);
        this.plusText.setTextColor(this.profile.getSeventhColorInt());
        this.challenge = challenge;
    }

    @SuppressLint("DefaultLocale")
    public final void bind(int nPlayers, Context context, ArrayList<UserWorld> users)
    {
        // A finishing Activity gets no listener and no image loads; a context that is not an
        // Activity is bound normally.
        if((context instanceof Activity) && ((Activity)context).isFinishing()) {
           return;
        }
        // A new listener replaces the earlier one on each bind.
        ShareClickListener listener = new ShareClickListener(this, context);
        this.view.setOnClickListener((View.OnClickListener)listener);
        // users must not be null, since size is read without a check.
        int nUsers = users.size();
        // Up to three avatars are shown. A missing user or a null user id hides that slot.
        if(nUsers > 0) {/*USER 0*/
            if(users.get(0).getUserId()!=null) {
                // An empty avatar URL falls back to the profile's default avatar, so a slot with a
                // user id loads the default instead of nothing.
                String avatarUrl = !StringUtils.isEmpty(users.get(0).getAvatarUrl()) ? users.get(0).getAvatarUrl() : this.profile.getDefaultAvatarUrl();
                com.bumptech.glide.BitmapRequestBuilder imageRequestBuilder = ImageLoader.with(context).load(avatarUrl).asBitmap();
                imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
                imageRequestBuilder.into(this.avatar1);
                this.avatar1.setVisibility(View.VISIBLE);
            }else {
                // A hidden slot is made visible again when a later bind loads its avatar, so a
                // reused view shows the users of that later bind.
                this.avatar1.setVisibility(View.GONE);
            }
            // The size check guards get(1); with one user this slot is hidden without touching the
            // list.
            if(users.size() > 1 && users.get(1).getUserId()!=null) {
                String avatarUrl = !StringUtils.isEmpty(users.get(1).getAvatarUrl()) ? users.get(1).getAvatarUrl() : this.profile.getDefaultAvatarUrl();
                com.bumptech.glide.BitmapRequestBuilder imageRequestBuilder = ImageLoader.with(context).load(avatarUrl).asBitmap();
                imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
                imageRequestBuilder.into(this.avatar2);
                this.avatar2.setVisibility(View.VISIBLE);
            }else {
                this.avatar2.setVisibility(View.GONE);
            }
            if(users.size() > 2 && users.get(2).getUserId()!=null) {
                String avatarUrl = !StringUtils.isEmpty(users.get(2).getAvatarUrl()) ? users.get(2).getAvatarUrl() : this.profile.getDefaultAvatarUrl();
                com.bumptech.glide.BitmapRequestBuilder imageRequestBuilder = ImageLoader.with(context).load(avatarUrl).asBitmap();
                imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
                imageRequestBuilder.into(this.avatar3);
                this.avatar3.setVisibility(View.VISIBLE);
            }else {
                this.avatar3.setVisibility(View.GONE);
            }
            // The badge depends only on nPlayers, not on the users list: 67 players gives 67/25 =
            // 2, times 25 = 50, shown as "50", while 24 players hides it.
            if(nPlayers >= 25) {
                this.plusAvatar.setBackground(DrawableFactory.createStrokedSelector(this.profile.getColorInt(), 0, 300));
                // The text colour is reapplied on every bind, matching the value set in the
                // constructor.
                this.plusText.setTextColor(this.profile.getSeventhColorInt());
                // Player count rounded down to a multiple of 25
                String mTextoInicial = Integer.toString(nPlayers/25*25);
                this.plusText.setText(mTextoInicial);
                this.plusAvatar.setVisibility(View.VISIBLE);
                this.plusText.setVisibility(View.VISIBLE);
            }else {
                this.plusAvatar.setVisibility(View.GONE);
                this.plusText.setVisibility(View.GONE);
            }
        }else {
            // An empty users list hides every slot and the badge, even when nPlayers is 25 or
            // more.
            this.avatar1.setVisibility(View.GONE);
            this.avatar2.setVisibility(View.GONE);
            this.avatar3.setVisibility(View.GONE);
            this.plusAvatar.setVisibility(View.GONE);
            this.plusText.setVisibility(View.GONE);
        }
    }
}
