/*
 * Accept-button handler for SuggestedQuestionDialog. It dismisses the AlertDialog and only then
 * runs acceptListener.onDone, skipping the call when no callback is assigned.
 */
package app.dialog2;

import android.view.View;

import app.json.Callback;

public final class SuggestedDialogAcceptListener implements View.OnClickListener {
 public final SuggestedQuestionDialog dialog;

    public SuggestedDialogAcceptListener(SuggestedQuestionDialog dialog) {
        this.dialog = dialog;
    }

	/**
	 * <p>
	 * Closes the dialog and notifies the listener.
	 * </p>
	 */
	@Override
	public final void onClick(View view) {
        SuggestedQuestionDialog dialog = this.dialog;
		dialog.dialog.dismiss();
		Callback acceptListener = dialog.acceptListener;
		if (acceptListener != null) {
			acceptListener.onDone();
		}
	}
}
