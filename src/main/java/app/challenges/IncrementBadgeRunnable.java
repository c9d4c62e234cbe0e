/*
 * Runnable that adds one to the number shown in the menu activity's badge text view and then makes
 * the badge visible.
 */
package app.challenges;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import text.StringUtils;

public final class IncrementBadgeRunnable implements Runnable {
    public final MenuActivity activity;

    public IncrementBadgeRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MenuActivity activity = this.activity;
        TextView badge = activity.badgeView;
        
        // With no badge view the run does nothing.
        if (badge != null) {
            int count;
            // Empty text counts as zero, so a blank badge shows 1 after the run and "4" shows 5;
            // text that is not a number makes parseInt throw.
            if (StringUtils.isEmpty(badge.getText().toString())) {
                count = 0;
            } else {
                count = Integer.parseInt(activity.badgeView.getText().toString());
            }

            activity.badgeView.setText(String.format("%s", count + 1));
            activity.badgeView.setVisibility(View.VISIBLE);
        }
    }
}
