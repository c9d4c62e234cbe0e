/*
 * Runnable that logs that the app is in maintenance for the levels screen, then shows the
 * maintenance dialog on the activity.
 */
package app.levels.tasks;

import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.levels.LevelsActivity;

import logging.Logger2;

public final class LevelsMaintenanceTask implements Runnable {
  public final LevelsActivity activity;

  public LevelsMaintenanceTask(LevelsActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Logger2.log("[LevelsActivity] appInMaintenance");
    DialogUtils.showMaintenanceDialog(activity);
  }
}
