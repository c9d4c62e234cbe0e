/*
 * Closes the help dialog on a tap, first calling the dialog listener's onDone when a listener is
 * set.
 */
package dialog.help;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

  public final HelpDialog dialog;

  public CloseClickListener(HelpDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    if (dialog.listener != null) {
      dialog.listener.onDone();
    }
    dialog.close();
  }
}
