/*
 * Keeps the custom tab titles in step with the selection. The selected tab's title turns black and
 * the one left behind turns gray, matching the colors PathDetailUpdater sets when it builds the
 * tabs.
 */
package app.pathdetail.handlers;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final PathDetailActivity activity;

    public TabColorListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        // Tabs without a custom view are left unchanged.
        if(v != null) {
            TextView textView = v.findViewById(R.id.tv_item_tablayout_title);
            textView.setTextColor(activity.getResources().getColor(R.color.black));
            tab.setCustomView(v);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        if(v != null) {
            TextView textView = v.findViewById(R.id.tv_item_tablayout_title);
            textView.setTextColor(activity.getResources().getColor(R.color.colorGray));
            tab.setCustomView(v);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
