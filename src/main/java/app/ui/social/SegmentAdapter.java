/*
 * Adapter for a row of selectable segment chips. setItems puts an "all" entry in front of the
 * given items. Each bind paints a chip dark when its index equals selectedId. A tap toggles
 * selectedId between the chip's index and -1 and reports the result to the listener, which must be
 * a FriendsFragment.
 */
package app.ui.social;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CountedEntry;
import app.model.IndexedLabel;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import friends.FriendsFragment;

import listeners.SelectionListener;

import java.util.ArrayList;

public class SegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Resolved once during class initialization; after that, the value stays fixed for the life of
     * the process.
     */
    public static final String allLabel = Strings.getString(R.string.TR_TODOS);

    public final Context context;
    public final ArrayList<IndexedLabel> items;
    /**
     * -1 means no segment is selected. The click handler writes either -1 or a tapped chip's index
     * here.
     */
    public long selectedId;
    public final SelectionListener listener;

    public SegmentAdapter(Context context, SelectionListener listener) {
        super();
        this.selectedId = -1;
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override public final int getItemCount() { return items.size(); }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = d_2.e(parent, R.layout.item_segment, parent, false);
        return new SegmentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SegmentViewHolder) holder).bind(items.get(position));
    }

    public class SegmentViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public IndexedLabel segment;

        public final TextView label;

        public SegmentViewHolder(View v) {
            super(v);
            root = v;
            label = v.findViewById(R.id.tv_segment);
            label.setTypeface(TypefaceProvider.getInstance().condensedBold);
            label.setTextColor(Color.WHITE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    SegmentViewHolder holder = SegmentViewHolder.this;
                    // Tapping the selected segment again clears the selection
                    long selected = -1L;
                    if(SegmentAdapter.this.selectedId != holder.segment.index) {
                        selected = holder.segment.index;
                    }

                    // Chip backgrounds reflect the new selectedId only after the list is rebound,
                    // because this handler does not notify the adapter itself.
                    SegmentAdapter.this.selectedId = selected;
                    ((FriendsFragment) SegmentAdapter.this.listener).selectChat(selected);
                }
            });
        }

        /**
         * Stores the segment for the click handler and chooses the background by comparing its
         * index with selectedId. For example, with selectedId 5, only the chip whose index is 5
         * gets the dark background.
         */
        public void bind(IndexedLabel segment) {
            this.segment = segment;

            Drawable drawable = null;
            if(SegmentAdapter.this.selectedId == segment.index) {
                drawable = context.getResources().getDrawable(R.drawable.bg_corner_dark_gray);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.bg_border_trans_plus_white);
            }
            root.setBackground(drawable);

            String sL = segment.label;
            label.setText(sL);
        }


    }

    /**
     * Replaces the contents. Null or empty input leaves the list empty, with no "all" entry.
     * Otherwise the list is a CountedEntry built from -1, -1 and allLabel, followed by the given
     * items; two items give three rows. No notify call is made, and selectedId is kept.
     */
    public final void setItems(ArrayList<IndexedLabel> items) {
        this.items.clear();
        if(items != null && items.size() > 0) {
            CountedEntry zero = new CountedEntry(-1, -1, allLabel);
            this.items.add(zero);
            this.items.addAll(items);
        }
    }


}
