package app.docs.detail;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

/**
 * Colors a tab's custom title gray when it is unselected and black when it is selected.
 */
public final class TabColorListener implements TabLayout.d_2 {
    public final GameDetailActivity activity;

    public TabColorListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void c(TabLayout.g_2 tab) {
        View view = tab.e;
        // Tabs without a custom view are skipped, since the title TextView lives only in that
        // view.
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_item_tablayout_title)).setTextColor(this.activity.getResources().getColor(R.color.colorGray));
            // Reassigns the same view so the tab picks up the recolored title.
            tab.b(view);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void b(TabLayout.g_2 tab) {
        View view = tab.e;
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_item_tablayout_title)).setTextColor(this.activity.getResources().getColor(R.color.black));
            tab.b(view);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void a(TabLayout.g_2 tab) {
    }
}
