/*
 * Stores the base data's url on the activity, then asks each created dashboard page to redraw its
 * knowledge part.
 */
package profileui;

import androidx.fragment.app.Fragment;
import app.profile.ui.DashboardListener;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import profiledata.ProfileUserBaseResponse;

/**
 * Shows a profile's base data (PROFILE_USER_BASE_DATA): the knowledge page address is kept on the activity, where the pages read it.
 */
public final class ProfileBaseDataRunnable implements Runnable {
    public final ProfileActivity activity;
    public final ProfileUserBaseResponse response;

    public ProfileBaseDataRunnable(ProfileActivity activity, ProfileUserBaseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // Set before the loop so every page reads the new address when showKnowledge runs.
        activity.pendingAvatar = response.url;
        // Pages not created yet read the value when they are.
        for (int i = 0; i < activity.pagerAdapter.fragments.size(); i++) {
            Fragment page = activity.pagerAdapter.fragments.valueAt(i);
            // A page with no view yet is skipped, and the fragments array may also hold pages that
            // are not dashboards.
            if (page instanceof DashboardListener && page.getView() != null) {
                ((DashboardListener) page).showKnowledge();
            }
        }
    }
}
