/*
 * Re-sets each tab's current custom view onto the tab whenever it is selected or reselected;
 * unselection does nothing.
 */
package app.challenges;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionHandler implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.setCustomView(tab.getCustomView());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        tab.setCustomView(tab.getCustomView());
    }
}
