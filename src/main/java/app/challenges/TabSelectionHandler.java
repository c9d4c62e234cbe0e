package app.challenges;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener that re-applies a tab's own custom view whenever it is selected or reselected.
 */
public final class TabSelectionHandler implements TabLayout.d_2 {
    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        tab.b(tab.e);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        tab.b(tab.e);
    }
}
