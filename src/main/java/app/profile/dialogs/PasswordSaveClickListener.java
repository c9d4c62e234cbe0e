/*
 * Sends clicks on the change-password save button to ChangePasswordDialog.onSaveClicked, which
 * builds and sends the update request.
 */
package app.profile.dialogs;

import android.view.View;

public final class PasswordSaveClickListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public PasswordSaveClickListener(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordDialog.onSaveClicked(this.dialog, view);
    }
}
