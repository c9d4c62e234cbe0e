/*
 * Click listener that dismisses its NetworkConnectionDialog; openProfileSimple uses it as the
 * offline dialog's cancel listener.
 */
package app.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DialogDismissOnClickSimple implements View.OnClickListener {

	private final NetworkConnectionDialog dialog;

	public DialogDismissOnClickSimple(NetworkConnectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}

}
