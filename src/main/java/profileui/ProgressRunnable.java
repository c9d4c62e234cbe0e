/*
 * Stores the progress response in the activity's imageLoader field, then has each created
 * dashboard page show its performance.
 */
package profileui;

import androidx.fragment.app.Fragment;
import app.profile.ui.DashboardListener;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import app.profile.ProgressResponse;

/**
 * Shows a profile's progress: kept on the activity, then each page fills its performance list.
 */
public final class ProgressRunnable implements Runnable {
    public final ProfileActivity activity;
    public final ProgressResponse response;

    public ProgressRunnable(ProfileActivity activity, ProgressResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // Kept before the loop so showPerformance, called below, sees the new response.
        activity.imageLoader = response;
        // Pages not created yet read the value when they are.
        for (int i = 0; i < activity.pagerAdapter.fragments.size(); i++) {
            Fragment page = activity.pagerAdapter.fragments.valueAt(i);
            // valueAt walks the adapter's stored pages in index order, and those without a view
            // are skipped.
            if (page instanceof DashboardListener && page.getView() != null) {
                ((DashboardListener) page).showPerformance();
            }
        }
    }
}
