/*
 * Stores the ranking response on the activity's imageOptions field, then has each created
 * dashboard page show its ranking.
 */
package profileui;

import androidx.fragment.app.Fragment;
import app.profile.ui.DashboardListener;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import profiledata.ProfileUserMainResponse;

/**
 * Shows a profile's ranking values (PROFILE_USER_MAIN_DATA): kept on the activity, then each page fills its ranking.
 */
public final class ProfileMainDataRunnable implements Runnable {
    public final ProfileActivity activity;
    public final ProfileUserMainResponse response;

    public ProfileMainDataRunnable(ProfileActivity activity, ProfileUserMainResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // The whole response is kept, not just its strings, under the field name imageOptions.
        activity.imageOptions = response;
        // Pages not created yet read the value when they are.
        for (int i = 0; i < activity.pagerAdapter.fragments.size(); i++) {
            Fragment page = activity.pagerAdapter.fragments.valueAt(i);
            // Pages that are not dashboards, or have no view yet, are passed over.
            if (page instanceof DashboardListener && page.getView() != null) {
                ((DashboardListener) page).showRanking();
            }
        }
    }
}
