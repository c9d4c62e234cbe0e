/*
 * Dismisses its dialog; the adapter attaches it when a tap on a game card finds no connection.
 */
package app.challenge;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

class ViewErrorDismissListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public ViewErrorDismissListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
