/*
 * Restyles tabs that have a custom view. On selection the text_tab label turns white and the view
 * is marked selected; on unselection the label gets #282828 and the view loses the selected state.
 * Tabs without a custom view are left alone, and a custom view without that label still has its
 * selected state updated.
 */
package app.profile.dialogs;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {

    public TabColorListener() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView text = tab.getCustomView().findViewById(R.id.text_tab);

            if (text != null) {
                text.setTextColor(Color.parseColor("#FFFFFF"));
            }
            tab.getCustomView().setSelected(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView text = tab.getCustomView().findViewById(R.id.text_tab);

            if (text != null) {
                text.setTextColor(Color.parseColor("#282828"));
            }
            tab.getCustomView().setSelected(false);
        }
    }

    /**
     * Reselecting a tab changes nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
