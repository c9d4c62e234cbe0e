package app.profile.dialogs;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

public final class TabColorListener implements TabLayout.d_2 {

    public TabColorListener() {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        if (tab.e != null) {
            TextView text = tab.e.findViewById(R.id.text_tab);

            if (text != null) {
                text.setTextColor(Color.parseColor("#FFFFFF"));
            }
            tab.e.setSelected(true);
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        if (tab.e != null) {
            TextView text = tab.e.findViewById(R.id.text_tab);

            if (text != null) {
                text.setTextColor(Color.parseColor("#282828"));
            }
            tab.e.setSelected(false);
        }
    }

    @Override
    public void a(TabLayout.g_2 tab) {}
}
