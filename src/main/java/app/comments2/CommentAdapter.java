/*
 * Binds a list of Comment objects to rows in one of three layouts, chosen by two flags: short
 * form, wall mode, or the full layout when both are false. The flags are read in
 * onCreateViewHolder and in the holder's constructor as well as on every bind, so they must be set
 * before the first row is created, as the three-argument constructor does. In the full layout each
 * row also shows the date, time and likes, edit and delete buttons on the user's own comments, and
 * thread lines worked out from the neighbouring comments in the list. Clicks are handed to
 * listener objects that receive the holder or the adapter.
 */
package app.comments2;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatActionClickListener;
import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.comments.NavigationClickListener;
import app.model.ColorEntity;
import app.model.Comment;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;


import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import keyboard.KeyboardUtils;

import app.ui.ImageLoader;
import com.bumptech.glide.DrawableRequestBuilder;

import java.util.ArrayList;

import mentions.MentionFormatter;

public final class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Short rows cap the text at two lines and skip the like icon, the username and the full
     * layout's extras.
     */
    public boolean shortForm;
    /**
     * Wall rows skip the avatar and the own-comment colours, cap the text at two lines and give
     * the username a bold face.
     */
    public boolean wallMode;
    public final Context context;

    /**
     * Shared with CommentsFragment, whose receiver edits and removes entries in this list in place
     * before calling notifyDataSetChanged.
     */
    public ArrayList comments;

    public CommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return comments.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        viewHolder.comment = (Comment) comments.get(position);

        String name = viewHolder.comment.getText();
        viewHolder.text.setText(name);

        name = viewHolder.comment.getText();
        // For the user's own comment outside wall mode, the theme colour is blended 70% toward
        // white; for example, pure blue 0xFF0000FF becomes 0xFFB2B2FF. Otherwise the theme colour
        // is used unchanged.
        int color = viewHolder.comment.isOwnComment() && !wallMode ? androidx.core.graphics.ColorUtils.blendARGB(ColorEntity.findInstance().getColorInt(), 0xFFFFFFFF, 0.7f) : ColorEntity.findInstance().getColorInt();
        viewHolder.text.setText(MentionFormatter.format(context, name, color, viewHolder.comment.mentions));
        // LinkMovementMethod makes the clickable spans produced by MentionFormatter respond to
        // taps.
        viewHolder.text.setMovementMethod(LinkMovementMethod.getInstance());

        // The full layout uses 1000 lines, which in practice lets a comment show in full.
        viewHolder.text.setMaxLines(shortForm || wallMode ? 2 : 1000);

        if (!wallMode) {
            Comment item = (Comment) comments.get(position);
            // The placeholder covers the avatar of a recycled row until the new image arrives.
            DrawableRequestBuilder request = ImageLoader.with(context).load(item.getImageUrl());
            request.placeholder(R.drawable.ic_placeholder);
            request.into(viewHolder.userImage);

            Comment nextItem = null;
            // Own comments get the checkbox tint on the bubble and its triangle. Other comments
            // clear the tint with null, because a reused holder may still carry the tint from an
            // own comment.
            if (item.isOwnComment()) {
                viewHolder.containerInfo.setBackgroundTintList(DrawableFactory.createCheckboxTint());
                viewHolder.triangleView.setBackgroundTintList(DrawableFactory.createCheckboxTint());
                viewHolder.text.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
            } else {
                viewHolder.containerInfo.setBackgroundTintList(null);
                viewHolder.triangleView.setBackgroundTintList(null);
                viewHolder.text.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
            }

            if (!shortForm && !wallMode) {
                Comment currentItem = (Comment) comments.get(position);
                Comment previousItem;
                // At either end of the list the missing neighbour stays null, and the line rules
                // below treat null as having no neighbour.
                if (position != 0) {
                    previousItem = (Comment) comments.get(position - 1);
                } else {
                    previousItem = null;
                }
                if (position != getItemCount() - 1) {
                    nextItem = (Comment) comments.get(position + 1);
                }

                viewHolder.date.setText(String.format("%s", KeyboardUtils.formatDate(context, currentItem.getDateMillis())));
                viewHolder.time.setText(String.format("%s", KeyboardUtils.formatTime(context, currentItem.getDateMillis())));

                // The lines above and below link a reply to its parent and sibling replies
                if (currentItem.getParentId() != null) {
                    // The reply button shows only for a parent id of -1. Any other non-null parent
                    // id hides it.
                    viewHolder.responseButton.setVisibility(currentItem.getParentId().longValue() == -1L
                            ? View.VISIBLE : View.GONE);
                    // Example: if the previous comment has id 5 and the current one has parent 5,
                    // the line shows. It also shows when both comments have parent 5. Two comments
                    // that both have parent -1 get no line, because the sibling check excludes -1.
                    viewHolder.lineUp.setVisibility(previousItem != null &&
                            (previousItem.getId().equals(currentItem.getParentId()) ||
                                    previousItem.getParentId() != null && previousItem.getParentId().longValue() != -1L &&
                                            previousItem.getParentId().equals(currentItem.getParentId())) ?
                            View.VISIBLE : View.INVISIBLE);
                    // A line is drawn below when the next comment replies to this one or is a
                    // sibling reply; a neighbour with a null parent id draws no line.
                    viewHolder.lineDown.setVisibility(nextItem != null && nextItem.getParentId() != null &&
                            (nextItem.getParentId().equals(currentItem.getId()) ||
                                    nextItem.getParentId().longValue() != -1L &&
                                            nextItem.getParentId().equals(currentItem.getParentId()))
                            ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // A null parent id hides the button and both lines with GONE, which also
                    // removes their space, unlike INVISIBLE above.
                    viewHolder.responseButton.setVisibility(View.GONE);
                    viewHolder.lineUp.setVisibility(View.GONE);
                    viewHolder.lineDown.setVisibility(View.GONE);
                }
                // The count is the size of the likes set, so each user counts once.
                viewHolder.likes.setText(String.format(Strings
                        .getString(R.string.TR_X_ME_GUSTA), Integer.valueOf(currentItem.likes.size())));

                // The listeners for these buttons are attached once in the holder's constructor.
                // Each bind only toggles their visibility.
                if (currentItem.isOwnComment()) {
                    viewHolder.editButton.setVisibility(View.VISIBLE);
                    viewHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.editButton.setVisibility(View.GONE);
                    viewHolder.deleteButton.setVisibility(View.GONE);
                }
            }
        }

        if (!shortForm) {
            // A new icon click listener is built on every bind with this adapter, the current
            // comment and the holder, so it acts on the comment shown now.
            viewHolder.iconView.setOnClickListener(new ChatActionClickListener(this, viewHolder.comment, viewHolder, 1));

            viewHolder.heartAnimation.addAnimatorListener(new AnimatorVisibilityListener(viewHolder.iconView, viewHolder.heartAnimation));

            // The icon shows the tenth or the first frame of the like image, depending on whether
            // the current user has already liked the comment.
            if (viewHolder.comment.isLikedByMe()) {
                viewHolder.iconView.setImageResource(R.drawable.ic_gif_like_frame_10);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.ic_gif_like_frame_1);
            }

            if (viewHolder.comment.isOwnComment()) {
                // For own comments the username is passed as the argument of the TR_X_TU format
                // string.
                viewHolder.username.setText(String.format(Strings.getString(R.string.TR_X_TU), viewHolder.comment.getUsername()));
            } else {
                viewHolder.username.setText(viewHolder.comment.getUsername());
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Short form is checked first, so with both flags true the short layout is used.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        shortForm ? R.layout.item_comment_short : wallMode ? R.layout.item_comment_wall : R.layout.item_comment, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(itemView);
        itemView.setLayoutParams((RecyclerView.LayoutParams) itemView.getLayoutParams());
        return viewHolder;
    }

    /**
     * It is an inner class, not a static one, so the constructor can read the adapter's shortForm
     * and wallMode flags when the row's views are set up.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to. */
        public final CommentAdapter adapter = CommentAdapter.this;
        /**
         * Replaced on every bind; the row's click listeners read it through the holder, so they
         * act on the comment last bound.
         */
        public Comment comment;
        public final View containerInfo;
        public final TextView editButton;
        public final TextView deleteButton;
        public final LottieAnimationView heartAnimation;
        public final ImageView iconView;
        public final ImageView triangleView;
        public final CircularImageView userImage;
        public final TextView username;
        public final TextView date;
        public final TextView time;
        public final TextView text;
        public final TextView likes;
        /**
         * Not final because it is looked up only in the full layout. In short and wall rows it
         * stays null, and bind touches it only in the full layout.
         */
        public TextView responseButton;
        public final View lineUp;
        public final View lineDown;

        public CommentViewHolder(View view) {
            super(view);
            containerInfo = view.findViewById(R.id.container_comment_info);
            triangleView = (ImageView) view.findViewById(R.id.triangle_comment);
            editButton = (TextView) view.findViewById(R.id.tv_item_comment_edit);
            deleteButton = (TextView) view.findViewById(R.id.tv_item_comment_delete);
            heartAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation);
            view.findViewById(R.id.container_item_comment);
            lineUp = view.findViewById(R.id.line_up);
            iconView = (ImageView) view.findViewById(R.id.img_item_comment_icon);
            lineDown = view.findViewById(R.id.line_down);
            userImage = (CircularImageView) view.findViewById(R.id.img_item_comment_image);
            username = (TextView) view.findViewById(R.id.tv_item_comment_username);
            date = (TextView) view.findViewById(R.id.tv_item_comment_date);
            time = (TextView) view.findViewById(R.id.tv_item_comment_time);
            text = (TextView) view.findViewById(R.id.tv_item_comment_text);
            text.setTypeface(TypefaceProvider.getInstance().regular);
            likes = (TextView) view.findViewById(R.id.tv_item_comment_likes);
            // Full-layout rows attach the likes, reply, edit and delete listeners once here, and
            // every listener is given this holder.
            if (!shortForm && !wallMode) {
                likes.setTypeface(TypefaceProvider.getInstance().medium);
                likes.setOnClickListener(new CommentLikesClickListener(this));
                responseButton = (TextView) view.findViewById(R.id.tv_item_comment_response_action);
                responseButton.setText(Strings.getString(R.string.TR_RESPONDER));
                responseButton.setTypeface(TypefaceProvider.getInstance().medium);
                responseButton.setOnClickListener(new NavigationClickListener(8, this));
                date.setTypeface(TypefaceProvider.getInstance().medium);
                time.setTypeface(TypefaceProvider.getInstance().medium);

                editButton.setText(Strings.getString(R.string.TR_EDITAR));
                deleteButton.setText(Strings.getString(R.string.TR_ELIMINAR));
                editButton.setTypeface(TypefaceProvider.getInstance().medium);
                deleteButton.setTypeface(TypefaceProvider.getInstance().medium);
                editButton.setOnClickListener(new ActionClickListener(12, this));
                deleteButton.setOnClickListener(new ActionClickListener2(12, this));
            }
            if (!shortForm) {
                TypefaceProvider provider = TypefaceProvider.getInstance();
                username.setTypeface(wallMode ? provider.getBold() : provider.medium);
            }

            // Outside wall mode the avatar loses its border and gets a click listener built with
            // this holder.
            if (!wallMode) {
                userImage.setBorder(false);
                userImage.setOnClickListener(new app.chat.listeners.ActionClickListener(12, this));
            }
        }
    }

    public interface CommentActionListener {
        void onCommentClick(Comment comment);
    }

    /**
     * Sets both flags right after construction, before the RecyclerView can ask for a view holder,
     * because the choice of layout depends on them.
     */
    public CommentAdapter(Context context, boolean shortForm, boolean wallMode) {
        this(context);
        this.shortForm = shortForm;
        this.wallMode = wallMode;
    }
}
