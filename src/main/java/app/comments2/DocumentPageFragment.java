/*
 * A RecyclerView adapter over feedItems. Each ActivityFeedItem keeps its values in a list indexed
 * by the column positions of its FeedSchema. onBindViewHolder reads the type, user, text, date and
 * avatar through those positions and formats each one for its own view. Nothing here adds to the
 * list or notifies the view.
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

import com.parfois.linky.R;
import com.zenmeren.commons.widget.CircularImageView;

import java.util.ArrayList;
import java.util.Date;

import app.model.ActivityFeedItem;
import app.model.ColorEntity;
import app.model.FeedSchema;
import app.ui.ImageLoader;
import keyboard.KeyboardUtils;
import mentions.MentionFormatter;
import text.StringUtils;

/**
 * The activity tab's list (DocumentFeedFragment): one item_feed row per feed entry, with the
 * icon of what happened, the user's avatar and name, the comment text and when it happened.
 * FeedResultRunnable appends each page to feedItems.
 */
public final class DocumentPageFragment extends RecyclerView.Adapter<DocumentPageFragment.FeedViewHolder> {
    public final Context context;
    /**
     * Filled from outside this class. Whoever appends to it also has to notify the adapter,
     * because nothing here does.
     */
    public final ArrayList<ActivityFeedItem> feedItems = new ArrayList<>();

    public DocumentPageFragment(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return feedItems.size();
    }

    @Override
    public final FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public final void onBindViewHolder(FeedViewHolder holder, int position) {
        ActivityFeedItem item = feedItems.get(position);
        FeedSchema columns = item.columns;
        // The activity type column picks the icon. A result of 0 leaves the image empty.
        holder.iconImage.setImageResource(icon((String) item.values.get(columns.activityTypeColumn)));
        holder.userText.setText((String) item.values.get(columns.userNameColumn));
        // A removed comment shows no text; a comment's mentions read as the comment list shows them.
        holder.bodyText.setText(item.commentRemoved ? "" : MentionFormatter.format(context,
                (String) item.values.get(columns.commentTextColumn), ColorEntity.findInstance().getColorInt(), item.mentions));
        // LinkMovementMethod makes the formatted mention links respond to taps.
        holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        Date date = (Date) item.values.get(columns.dateColumn);
        if (date != null) {
            // The date column holds a Date. Its milliseconds are formatted separately as a date
            // and as a time.
            holder.dateText.setText(KeyboardUtils.formatDate(context, date.getTime()));
            holder.timeText.setText(KeyboardUtils.formatTime(context, date.getTime()));
        }
        String avatar = (String) item.values.get(columns.userAvatarColumn);
        // An empty avatar clears the image, so a recycled row does not keep another user's
        // picture.
        if (!StringUtils.isEmpty(avatar)) {
            ImageLoader.with(context).load(avatar).asBitmap().into(holder.avatarImage);
        } else {
            holder.avatarImage.setImageDrawable(null);
        }
    }

    /**
     * The icon of a kind of event, as the notifications (NotificationsAdapter) show the same kinds
     * in the same row; a rating shows the action bar's rate icon. An unknown kind shows none.
     */
    static int icon(String type) {
        // String.valueOf turns null into the text "null", which falls to the default branch
        // instead of throwing in the switch.
        switch (String.valueOf(type)) {
            case "VIEW": return R.drawable.ic_eye_on;
            case "LIKE": return R.drawable.ic_heart_empty;
            case "FAVOURITE": return R.drawable.ic_favourite_32;
            case "COMPLETE": return R.drawable.ico_content_completed_black_64;
            case "COMMENT": return R.drawable.ico_action_comment;
            case "RATING": return R.drawable.ico_rate_32;
            default: return 0;
        }
    }

    public static final class FeedViewHolder extends RecyclerView.ViewHolder {
        public final CircularImageView avatarImage;
        public final ImageView iconImage;
        public final TextView userText, bodyText, dateText, timeText;

        public FeedViewHolder(View view) {
            super(view);
            // Every id must exist in item_feed. A missing one leaves its field null, and binding
            // would then throw.
            avatarImage = view.findViewById(R.id.img_item_feed_avatar);
            iconImage = view.findViewById(R.id.img_item_feed_icon);
            userText = view.findViewById(R.id.tv_item_feed_action);
            bodyText = view.findViewById(R.id.tv_item_feed_text);
            dateText = view.findViewById(R.id.tv_item_feed_date);
            timeText = view.findViewById(R.id.tv_item_feed_time);
        }
    }
}
