/*
 * Handles page 0 of the help dialog on the first global layout pass. pendingLayout then turns
 * false, so later layout passes do nothing.
 */
package dialog.help;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final HelpDialog dialog;

  public GlobalLayoutListener(HelpDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onGlobalLayout() {
    if (dialog.pendingLayout) {
      dialog.onSizeChanged(0, 0);
      dialog.pendingLayout = false;
    }
  }
}
