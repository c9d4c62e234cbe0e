/*
 * Routes clicks on the old-password eye icon to ChangePasswordDialog.onOldPasswordToggleClicked,
 * which flips the masking, the flag and the icon together.
 */
package app.profile.dialogs;

import android.view.View;

public final class OldPasswordVisibilityToggle implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public OldPasswordVisibilityToggle(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordDialog.onOldPasswordToggleClicked(this.dialog, view);
    }
}
