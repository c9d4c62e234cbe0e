/*
 * Routes clicks on the repeat-password eye icon to
 * ChangePasswordDialog.onRepeatPasswordToggleClicked, which flips the masking, the flag and the
 * icon together.
 */
package app.profile.dialogs;

import android.view.View;

public final class RepeatPasswordVisibilityToggle implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public RepeatPasswordVisibilityToggle(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordDialog.onRepeatPasswordToggleClicked(this.dialog, view);
    }
}
