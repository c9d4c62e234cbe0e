/*
 * Shows ColorGroup items in a RecyclerView as square tiles. Each tile is filled with the group's
 * primary color and carries a progress wheel bound through ProgressBinder. Callers fill items and
 * then call refresh, because the adapter only reads that list. A tap goes to the CategoryCallback
 * when selectable is set and a listener exists. Otherwise CategoryItemClickListener stores the
 * group and opens a screen chosen by mode.
 */
package app.category.grid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorGroup;
import app.ui.ScreenUtils;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import progress.ProgressBinder;

import listener.CategoryCallback;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public List<ColorGroup> pendingItems;
    /**
     * Backing list for getItemCount and onBindViewHolder; the adapter itself never changes it.
     */
    public final ArrayList<ColorGroup> items;
    /**
     * Read by CategoryItemClickListener to pick which screen a tap opens.
     */
    public int mode;
    // When selectable, a tap is handed to the listener instead of opening the next screen.
    public boolean selectable;
    /**
     * Consulted only while selectable is true; if it is null, the tap falls back to normal
     * navigation.
     */
    public CategoryCallback categorySelectListener;


    public CategoryAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
    }

    /**
     * Redraws the grid from items.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // With a single view type, every holder comes from onCreateViewHolder as a
        // CategoryViewHolder, which the cast in onBindViewHolder relies on.
        return 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryAdapter.CategoryViewHolder holder1 = (CategoryAdapter.CategoryViewHolder) holder;
        ColorGroup groupId = items.get(position);
        holder1.container.setBackgroundColor(groupId.getPrimaryColor());
        ProgressBinder binder = holder1.progressWrapper;
        binder.bind(groupId);
        ((ProgressWheel) binder.progressView).setVisibility(View.VISIBLE);
        // The click listener is replaced on every bind, so a recycled tile never keeps the
        // previous group's handler.
        if (selectable && categorySelectListener != null) {
            holder1.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categorySelectListener.onCategory(groupId);
                }
            });
        } else {
            holder1.container.setOnClickListener(new CategoryItemClickListener(this, groupId));
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tiles are squares half the screen wide: a 1080 px screen gives 540 by 540.
        int maxWidth = (int) ((double) ScreenUtils.getScreenWidth(this.activity) / 2);
        View view;
        // inflates the item layout into the parent without attaching it
        view = d_2.e(parent, R.layout.item_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        // Inflating against the parent gives the view RecyclerView layout params, which this cast
        // and the size change depend on.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = maxWidth;
        params.width = maxWidth;
        view.setLayoutParams(params);
        return holder;
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ProgressBinder progressWrapper;

        public CategoryViewHolder(View containerView) {
            super(containerView);
            this.container = containerView;
            View view = this.container;
            this.progressWrapper = new ProgressBinder(view);
        }
    }
}
