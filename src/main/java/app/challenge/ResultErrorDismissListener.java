/*
 * Dismisses the no-connection dialog it holds; the adapter sets it as the cancel listener when a
 * result tap finds no connection.
 */
package app.challenge;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

class ResultErrorDismissListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public ResultErrorDismissListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
