/*
 * Handles the rating dialog's accept button. It dismisses the wrapped AlertDialog first, then
 * calls acceptListener.onDone only when a callback has been set.
 */
package app.dialog2;

import android.view.View;

import app.json.Callback;

public final class RateDialogAcceptListener implements View.OnClickListener {
  public final RateQuestionDialog dialog;

  public RateDialogAcceptListener(RateQuestionDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Acceptance button click listener.
   */
  @Override
  public final void onClick(View v) {
    RateQuestionDialog dialog = this.dialog;
    dialog.dialog.dismiss();

    Callback acceptListener = dialog.acceptListener;
    if (acceptListener != null) {
      acceptListener.onDone();
    }
  }
}
