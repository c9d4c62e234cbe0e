/*
 * Reacts to page changes in the profile pager by posting an IndexedRunnable with the new position
 * and this callback to the activity's viewPager. The work therefore runs after the current
 * callback returns.
 */
package app.profile.dialogs;

import androidx.viewpager2.widget.ViewPager2;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.documents.IndexedRunnable;

public final class ProfilePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ProfileActivity activity;

    public ProfilePageChangeCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.viewPager.post(new IndexedRunnable(position, 2, this));
    }
}
