/*
 * Cancel handler for the offline dialog that ChallengeClickListener shows: it dismisses that
 * dialog, then calls hideProgressOverlay on the owning listener's fragment.
 */
package app.challenges;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DismissDialogListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;
    public final ChallengeClickListener owner;

    public DismissDialogListener(ChallengeClickListener owner, NetworkConnectionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        owner.fragment.hideProgressOverlay();
    }
}
