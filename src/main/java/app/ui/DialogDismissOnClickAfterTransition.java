/*
 * Click listener that dismisses its NetworkConnectionDialog; openProfileWithHeader sets it as the
 * cancel listener of the offline dialog it shows.
 */
package app.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DialogDismissOnClickAfterTransition implements View.OnClickListener {

	private final NetworkConnectionDialog dialog;

	public DialogDismissOnClickAfterTransition(NetworkConnectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}

}
