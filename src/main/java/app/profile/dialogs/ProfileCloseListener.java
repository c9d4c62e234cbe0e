/*
 * Closes the profile activity with result code 8150, which the calling activity receives in
 * onActivityResult.
 */
package app.profile.dialogs;

import android.app.Activity;
import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class ProfileCloseListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileCloseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity context = this.activity;
        // The result has to be set before finish() so that it is delivered with the closing
        // activity.
        context.setResult(8150);
        context.finish();
    }
}
