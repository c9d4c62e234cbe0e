/*
 * Dismisses the NetworkConnectionDialog it holds; RematchClickListener sets it as that dialog's
 * cancel listener when offline.
 */
package app.challenge;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

class RematchDismissListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public RematchDismissListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
