/*
 * Dismisses the given NetworkConnectionDialog whenever the view it is attached to is clicked.
 */
package app.documents;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final NetworkConnectionDialog dialog;

    public DismissClickListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
