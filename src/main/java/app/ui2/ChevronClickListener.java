/*
 * Handles a tap on a course section's chevron. The tap toggles the section in the adapter by its
 * title, then redraws the chevron from the boolean that the toggle returns: true picks the down
 * icon and false picks the right icon. holder.expanded selects which chevron view is updated,
 * arrowDropdown when it is false and arrowDropdownCenter when it is true.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import app.smartlist.SmartListAdapter;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;
import app.app.TranslatedApplication;

public final class ChevronClickListener implements View.OnClickListener {
    public final CourseSectionViewHolder holder;

    public ChevronClickListener(CourseSectionViewHolder courseSectionViewHolder) {
        this.holder = courseSectionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CourseSectionViewHolder holder1 = this.holder;
        // The holder's listener must be a SmartListAdapter, or the cast throws ClassCastException
        // before any icon changes.
        boolean toggleSection = ((SmartListAdapter) holder1.listener).toggleSection(holder1.section.getTitle());
        CourseSectionViewHolder holder2 = this.holder;
        if (!holder2.expanded) {
            if (toggleSection) {
                ImageView imageView = holder2.arrowDropdown;
                androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_down_32, imageView);
                return;
            }
            ImageView imageView2 = holder2.arrowDropdown;
            androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_right_32, imageView2);
        } else if (toggleSection) {
            ImageView imageView3 = holder2.arrowDropdownCenter;
            androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_down_32, imageView3);
        } else {
            ImageView imageView4 = holder2.arrowDropdownCenter;
            androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_right_32, imageView4);
        }
    }
}
