/*
 * Stores the loaded user on the activity, then has each created dashboard page refresh.
 */
package profileui;

import androidx.fragment.app.Fragment;
import app.profile.ui.DashboardListener;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import app.profile.ProfileResponse;

/**
 * Shows the loaded profile (PROFILE): the user is kept on the activity and each page rebinds its header.
 */
public final class ProfileInfoRunnable implements Runnable {
    public final ProfileActivity activity;
    public final ProfileResponse response;

    public ProfileInfoRunnable(ProfileActivity activity, ProfileResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // Assigned first so the pages refreshed below can see the new user.
        activity.user = response.user;
        // Pages not created yet read the value when they are.
        for (int i = 0; i < activity.pagerAdapter.fragments.size(); i++) {
            Fragment page = activity.pagerAdapter.fragments.valueAt(i);
            // Only pages that are dashboards and already have a view are refreshed.
            if (page instanceof DashboardListener && page.getView() != null) {
                ((DashboardListener) page).refresh();
            }
        }
    }
}
