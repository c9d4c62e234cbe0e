/*
 * Cancel handler for the offline dialog that PlayClickListener shows: it dismisses that dialog,
 * then calls hideProgressOverlay on the owning listener's fragment.
 */
package app.challenges;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DismissPlayDialogListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;
    public final PlayClickListener owner;

    public DismissPlayDialogListener(PlayClickListener owner, NetworkConnectionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        owner.fragment.hideProgressOverlay();
    }
}
