/*
 * Backs a RecyclerView of centred TextViews, each showing one emoji string from the list at 32sp,
 * and hands the tapped emoji string to listener. The list is held as given, so its order and size
 * decide the cells.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the photo editor's emoji, one per cell.
 */
public final class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {

    /** The screen that shows the emoji; hears the one tapped. */
    public interface Listener {
        void onEmojiClick(String emoji);
    }

    public final Context context;
    public final ArrayList<String> emojis;
    public Listener listener;

    public EmojiAdapter(Context context, ArrayList<String> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // SP units follow the user's font size setting as well as the screen density, so the emoji
        // grow with larger system text.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new EmojiHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiHolder holder, int position) {
        ((TextView) holder.itemView).setText(emojis.get(position));
        // The emoji is looked up at tap time through the holder's current adapter position, so a
        // recycled cell reports what it now shows; listener is called unchecked and must be set
        // before the first tap.
        holder.itemView.setOnClickListener(view -> listener.onEmojiClick(emojis.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public static final class EmojiHolder extends RecyclerView.ViewHolder {
        public EmojiHolder(TextView view) {
            super(view);
        }
    }
}
