/*
 * Fills a grid of square category tiles from items; each tile takes its category's primary colour
 * and name, plus its image when showImages is on and a URL exists. A tap is routed in a fixed
 * order: to clickListener when set, otherwise to the add-question screen when selectType matches
 * the add constant, otherwise to the correction screen. Callers change items directly and then
 * call refresh so the grid redraws.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.ui.ImageLoader;
import app.ui.IntentNavigator;
import app.ui.ScreenUtils;
import listener.CategoryCallback;
import app.model.ColorGroup;

/**
 * Grid of the categories a question can be added to or corrected in. A tap goes to the click
 * listener when one is set; without one, the select type picks the add-question screen (6688)
 * or the correction screen.
 */
public final class WikiquizCategoryAdapter extends RecyclerView.Adapter<WikiquizCategoryAdapter.CategoryViewHolder> {
    /**
     * Compared with selectType on every tap; any other value, the default 0 included, sends taps
     * to the correction screen.
     */
    private static final int SELECT_TYPE_ADD_QUESTION = 6688;

    public final Activity activity;
    public final ArrayList<ColorGroup> items = new ArrayList<>();
    public int selectType;
    public boolean navigable = true;
    public boolean showImages = true;
    public boolean showDescriptions = true;
    public CategoryCallback clickListener;

    public WikiquizCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebinds every tile, since callers edit items directly and give the adapter no per-item
     * change notices.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_category, parent, false);
        // Square tiles at half the screen's width, a two-column grid's row, as the play picker's
        // CategoryAdapter makes them.
        int side = ScreenUtils.getScreenWidth(activity) / 2;
        // The inflated layout's own width and height are overwritten; on a 1080 px wide screen
        // each tile is 540 by 540 px, and an odd width such as 1081 also gives 540 through integer
        // division.
        view.getLayoutParams().width = side;
        view.getLayoutParams().height = side;
        return new CategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        final ColorGroup category = items.get(position);
        holder.itemView.setBackgroundColor(category.getPrimaryColor());
        holder.nameView.setText(category.getName());
        // Both branches set the image's visibility, because a recycled holder keeps whatever state
        // its previous tile left.
        if (showImages && category.getImageUrl() != null) {
            ImageLoader.getInstance().load(holder.imageView, category.getImageUrl());
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // The click handler captures the category bound at this position, not the holder's current
        // position, so a tile tapped after items changed without refresh still opens the category
        // it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCategorySelected(category);
                } else if (selectType == SELECT_TYPE_ADD_QUESTION) {
                    // The add screen also receives the category name; the correction screen gets
                    // only id, colour and image URL.
                    IntentNavigator.openAddQuestion(activity, category.getId(), category.getName(),
                            category.getPrimaryColor(), category.getImageUrl());
                } else {
                    IntentNavigator.openRightQuestion(activity, category.getId(), category.getPrimaryColor(),
                            category.getImageUrl());
                }
            }
        });
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView imageView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_category_name);
            imageView = (ImageView) view.findViewById(R.id.img_category_icon);
        }
    }
}
