/*
 * Opens the image picker through the avatar activity's photoHelper when its view is clicked, so
 * photoHelper must be set before the first click.
 */
package app.profile.dialogs;

import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;

public final class SelectAvatarClickListener implements View.OnClickListener {
    public final SelectAvatarImageActivity activity;

    public SelectAvatarClickListener(SelectAvatarImageActivity selectAvatarImageActivity) {
        this.activity = selectAvatarImageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.photoHelper.launchPicker();
    }
}
