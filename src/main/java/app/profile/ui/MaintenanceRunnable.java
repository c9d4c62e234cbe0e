/*
 * Runnable that WikiquizBaseFragment.onSuccess posts for a serviceUnavailable result; it logs the
 * event and shows the maintenance dialog in the fragment's context.
 */
package app.profile.ui;

import logging.Logger2;
import app.ui.DialogUtils;

public final class MaintenanceRunnable implements Runnable {
   public final WikiquizBaseFragment fragment;

   public MaintenanceRunnable(WikiquizBaseFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      Logger2.log("[WikiquizBaseFragment] appInMaintenance");
      DialogUtils.showMaintenanceDialog(fragment.getContext());
   }
}
