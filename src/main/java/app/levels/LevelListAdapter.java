/*
 * Shows quiz levels in a RecyclerView, highest level number first. rebuildItems copies allLevels
 * into items, sorts them and takes currentLevel from the level flagged as the user's, so it must
 * run after allLevels is filled. onBindViewHolder colours each row, insets the current row and,
 * outside ASSESSMENT mode, hides the image and stats of levels above it. LevelViewHolder finds the
 * row views once and sets their fonts and titles.
 */
package app.levels;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.QuizSettings;
import app.model.ColorParser;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ui.ImageLoader;
import text.StringUtils;

public final class LevelListAdapter extends RecyclerView.Adapter {
    /**
     * Set only by rebuildItems. It keeps its old value, starting at 0, when no level carries the
     * user flag.
     */
    public long currentLevel = 0;
    public final Context context;
    /**
     * The sorted, displayed list of level objects. It is rebuilt only by rebuildItems, and
     * getItemCount reads its size.
     */
    public final ArrayList items;
    /**
     * The unsorted source that rebuildItems copies from. Replacing it has no visible effect until
     * rebuildItems is called.
     */
    public List<ColorParser> allLevels;

    public LevelListAdapter(Context context_) {
        super();
        this.context = context_;
        this.items = new ArrayList();
        this.allLevels = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LevelViewHolder(d_2.e(viewGroup, R.layout.item_level, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LevelViewHolder holder = (LevelViewHolder) viewHolder;
        ColorParser level = (ColorParser) this.items.get(position);
        // The selector uses the level colour at alpha value 150 as the image background.
        StateListDrawable background = DrawableFactory.createStrokedSelector(DrawableFactory.withAlphaValue(level.getColor(), 150), 0, 300);
        holder.levelImage.setBackground(background);
        holder.levelImage.setBorder(false);
        holder.itemContainer.setBackgroundColor(level.getColor());
        holder.nameView.setText(level.getName());
        // Outside assessment mode, stats of levels beyond the next one stay hidden
        if ((!QuizSettings.getInstance().getAppMode().equals("ASSESSMENT")) && (level.getLevelNumber() > (this.currentLevel + 1))) {
            holder.answersView.setText("??");
            holder.rateView.setText("??");
        } else {
            // Answer count and ratio are read from the level's values through its table's column
            // keys, and are cast to Integer.
            holder.answersView.setText(String.valueOf((Integer) level.values.get(level.table.minAnswerColumn)));
            // The %% escape adds a literal percent sign, so 75 shows as 75%.
            holder.rateView.setText(String.format("%s%%", (Integer) level.values.get(level.table.minRatioColumn)));
        }
        // Only the current level gets a 4-pixel margin on every side. Every other row is reset to
        // 0, so recycled holders do not keep the inset.
        if (level.getLevelNumber().longValue() == this.currentLevel) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
            layoutParams.setMargins(4, 4, 4, 4);
            holder.itemContainer.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);

            holder.itemContainer.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        }
        // The image threshold is stricter than the stats one. With currentLevel 3, level 4 shows
        // real stats but the placeholder image, and level 5 shows ?? and the placeholder.
        if ((!QuizSettings.getInstance().getAppMode().equals("ASSESSMENT")) && (level.getLevelNumber() > this.currentLevel)) {
            holder.placeholderImage.setImageResource(R.drawable.ic_interrogant);
            ImageLoader2.loadImage(holder.placeholderImage, "UNKNOWN_LEVEL_LIST");
            holder.placeholderImage.setVisibility(View.VISIBLE);
            holder.levelImage.setVisibility(View.GONE);
        } else {
            // Level images load from the URL built from getImage, with animation turned off.
            ImageLoader.with(this.context).load(StringUtils.buildUrl(level.getImage())).dontAnimate().into(holder.levelImage);
            // Both branches set both visibilities, because recycled holders may carry the opposite
            // state.
            holder.placeholderImage.setVisibility(View.GONE);
            holder.levelImage.setVisibility(View.VISIBLE);
        }
    }

    public void rebuildItems() {
        this.items.clear();
        this.items.addAll(this.allLevels);
        // Sorting happens before the scan, so on the scan below the flagged level met last, the
        // lowest-numbered one, wins.
        Collections.sort(this.items, new LevelNumberComparator());
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ColorParser level = (ColorParser) it.next();
            // The cast assumes the user-level column always holds a non-null Boolean. A null there
            // throws NullPointerException.
            if (((Boolean) level.values.get(level.table.userLevelColumn)).booleanValue()) {
                this.currentLevel = level.getLevelNumber();
            }
        }
        // A full refresh is needed because both the order and currentLevel can change the look of
        // every row.
        notifyDataSetChanged();
    }

    public static final class LevelViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final CircularImageView levelImage;
        public final ImageView placeholderImage;
        public final TextView answersView;
        public final TextView rateView;
        public final ViewGroup itemContainer;

        public LevelViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_item_level_name);
            nameView.setTypeface(TypefaceProvider.getInstance().regular);
            levelImage = (CircularImageView) view.findViewById(R.id.img_item_level_level);
            placeholderImage = (ImageView) view.findViewById(R.id.img_item_level_level_placeholder);
            // -1 is the colour int 0xFFFFFFFF, opaque white, so placeholders get a white selector
            // where real images use the level colour.
            placeholderImage.setBackground(DrawableFactory.createStrokedSelector(DrawableFactory.withAlphaValue(-1, 150), 0, 300));
            View answersContainer = view.findViewById(R.id.container_answers);
            TextView answersTitle = (TextView) view.findViewById(R.id.tv_item_level_answers_title);
            answersTitle.setTypeface(TypefaceProvider.getInstance().medium);
            answersTitle.setText(Strings.getString(R.string.TR_RESPUESTAS));
            answersView = (TextView) view.findViewById(R.id.tv_item_level_answers);
            answersView.setTypeface(TypefaceProvider.getInstance().regular);
            TextView rateTitle = (TextView) view.findViewById(R.id.tv_item_level_rate_title);
            rateTitle.setTypeface(TypefaceProvider.getInstance().medium);
            rateTitle.setText(Strings.getString(R.string.TR_ACIERTOS));
            rateView = (TextView) view.findViewById(R.id.tv_item_level_rate);
            rateView.setTypeface(TypefaceProvider.getInstance().regular);
            itemContainer = (ViewGroup) view.findViewById(R.id.container_item_level);
            // In ASSESSMENT mode the answers block is hidden once per holder, while the ratio
            // still shows.
            if (QuizSettings.getInstance().getAppMode().equals("ASSESSMENT")) {
                answersContainer.setVisibility(View.GONE);
            }
        }
    }
}
