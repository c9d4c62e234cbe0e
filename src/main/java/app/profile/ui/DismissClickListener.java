/*
 * Click listener that dismisses the NetworkConnectionDialog it was built with; it is set as that
 * dialog's cancel listener.
 */
package app.profile.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DismissClickListener implements View.OnClickListener {
   public final NetworkConnectionDialog dialog;

   public DismissClickListener(NetworkConnectionDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      dialog.dismiss();
   }
}
