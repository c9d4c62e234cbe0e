/*
 * Holds a NetworkConnectionDialog and dismisses it on any click of the view it listens to.
 * BaseFragment installs it as that dialog's cancel listener.
 */
package app.ui3;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

/**
 * Dismisses the no-connection dialog when clicked.
 */
public final class DismissViewClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public DismissViewClickListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
