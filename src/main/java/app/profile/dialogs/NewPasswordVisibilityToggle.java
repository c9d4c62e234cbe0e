/*
 * Routes clicks on the new-password eye icon to ChangePasswordDialog.onNewPasswordToggleClicked,
 * which flips the masking, the flag and the icon together.
 */
package app.profile.dialogs;

import android.view.View;

public final class NewPasswordVisibilityToggle implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public NewPasswordVisibilityToggle(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordDialog.onNewPasswordToggleClicked(this.dialog, view);
    }
}
