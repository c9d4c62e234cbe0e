/*
 * Opens the profile edit panel by showing editContainer and hiding scrollView; ProfileBackListener
 * switches them back.
 */
package app.profile.dialogs;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class ProfileShowPanelListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileShowPanelListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity context = this.activity;
        context.editContainer.setVisibility(View.VISIBLE);
        context.scrollView.setVisibility(View.GONE);
    }
}
