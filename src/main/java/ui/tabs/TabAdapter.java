/*
 * Binds the tabs list to the grid cells of the bottom-sheet tab picker. Each cell shows the tab
 * name in upper case and loads the tab icon asynchronously. The icon of the tab matching
 * MenuActivity.currentTab is tinted, and a click opens that tab. The list and the fragment are
 * shared with BottomSheetTabsFragment, which the click listener dismisses.
 */
package ui.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.model.ColorEntity;
import app.model.FragmentFactory;
import app.model.ScoreRecordBase;

import app.ui.ImageLoader;

public final class TabAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<FragmentFactory> tabs;
    public final BottomSheetTabsFragment fragment;

    @Override
    public final int getItemCount() {
        return this.tabs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabAdapter.TabViewHolder holder = (TabAdapter.TabViewHolder) viewHolder;
        FragmentFactory tab = this.tabs.get(position);
        // A null name leaves the text view as it was.
        if (tab.getName() != null) {
            // Locale.ROOT keeps the upper-casing the same whatever the device language.
            String name = tab.getName().toUpperCase(Locale.ROOT);
            holder.nameView.setText(name);
        }

        // The icon arrives later through TabThumbnailTarget, which sets the bitmap and applies the
        // tint for the current tab again.
        ImageLoader.with(this.context).load(tab.item.icon).asBitmap().into(new TabThumbnailTarget(holder, tab));
        ScoreRecordBase currentTab = MenuActivity.currentTab;
        // Tabs are matched by end time, and Objects.equals treats two null end times as equal.
        if (currentTab != null && Objects.equals(currentTab.getEndTime(), tab.getEndTime())) {

            try {
                // The tint goes on whatever drawable the view holds at this moment. Any exception,
                // such as one from a null drawable, is printed and binding carries on.
                holder.iconView.getDrawable().setTint(ColorEntity.findInstance().getColorInt());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // A new listener on each bind ties the click to the tab now at this position.
        TabClickListener tabClickListener = new TabClickListener(this, tab);
        holder.itemLayout.setOnClickListener(tabClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.bottom_sheet_tab_item_layout, parent, false);
        return new TabViewHolder(itemView);
    }

    public TabAdapter(Context context, List<FragmentFactory> tabs, BottomSheetTabsFragment fragment) {
        this.context = context;
        this.tabs = tabs;
        this.fragment = fragment;
    }

    public static final class TabViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;
        public final ConstraintLayout itemLayout;

        public TabViewHolder(View view) {

            super(view);
            // Looks up the three views once per cell, so binding does not search the view
            // hierarchy again.
            this.iconView = (ImageView) view.findViewById(R.id.iconImageView);
            this.nameView = (TextView) view.findViewById(R.id.tv_tab_name);
            this.itemLayout = (ConstraintLayout) view.findViewById(R.id.tabItemLayout);
        }
    }
}
