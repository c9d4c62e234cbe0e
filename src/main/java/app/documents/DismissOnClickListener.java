/*
 * Click listener that dismisses the NetworkConnectionDialog passed to its constructor, whatever
 * view reports the click.
 */
package app.documents;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DismissOnClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;


    public DismissOnClickListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
