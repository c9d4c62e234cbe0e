/*
 * Tab listener that recolours custom tab titles: the selected tab's title turns black and the one
 * left behind turns gray. A tab without a custom view is left alone, and reselecting a tab changes
 * nothing.
 */
package app.docs.detail;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final GameDetailActivity activity;

    public TabColorListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Only tabs built with a custom view carrying tv_item_tablayout_title are recoloured. For
        // any other tab, findViewById returns null and the setTextColor call fails.
        View view = tab.getCustomView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_item_tablayout_title)).setTextColor(this.activity.getResources().getColor(R.color.colorGray));
            tab.setCustomView(view);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        // Runs alongside onTabUnselected for the previous tab, so only one title is black at a
        // time.
        View view = tab.getCustomView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_item_tablayout_title)).setTextColor(this.activity.getResources().getColor(R.color.black));
            tab.setCustomView(view);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
