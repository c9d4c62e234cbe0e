/*
 * Forwards clicks on the change-password dialog's cancel icon to
 * ChangePasswordDialog.onCancelClicked for the dialog it was built with.
 */
package app.profile.dialogs;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public CancelClickListener(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordDialog.onCancelClicked(this.dialog, view);
    }
}
