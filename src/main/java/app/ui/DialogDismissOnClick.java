/*
 * Click listener that dismisses the NetworkConnectionDialog it was built with; openProfile
 * installs it as that dialog's cancel listener.
 */
package app.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DialogDismissOnClick implements View.OnClickListener {

	private final NetworkConnectionDialog dialog;

	public DialogDismissOnClick(NetworkConnectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}

}
