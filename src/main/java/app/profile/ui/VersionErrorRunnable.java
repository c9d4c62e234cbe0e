/*
 * Runnable that WikiquizBaseFragment.onSuccess posts when a result carries versionError; it logs
 * the flag and shows the update dialog.
 */
package app.profile.ui;

import logging.Logger2;
import app.data.result.ServiceResult;
import app.ui.DialogUtils;

public final class VersionErrorRunnable implements Runnable {
   public final WikiquizBaseFragment fragment;
   public final ServiceResult versionInfo;

   public VersionErrorRunnable(WikiquizBaseFragment fragment, ServiceResult versionInfo) {
      this.fragment = fragment;
      this.versionInfo = versionInfo;
   }

   @Override
   public final void run() {
      // Boolean.toString turns the flag into "true" or "false" for the log line.
      Logger2.logValue("[WikiquizBaseFragment] received version_error: ", Boolean.toString(versionInfo.versionError));
      DialogUtils.showUpdateDialog(fragment.getContext());
   }
}
