/*
 * Closes the registry dialog's underlying dialog when the attached view is clicked; no other state
 * of the dialog is touched.
 */
package app.login.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryDialog;

public final class DismissDialogListener implements View.OnClickListener {

    public final RegistryDialog loginDialog;

    public DismissDialogListener(RegistryDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onClick(View v) {
        this.loginDialog.dialog.dismiss();
    }
}
