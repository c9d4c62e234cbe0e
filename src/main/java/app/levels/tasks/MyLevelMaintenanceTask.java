/*
 * Runnable that logs that the app is in maintenance for the my-level screen, then shows the
 * maintenance dialog on the activity.
 */
package app.levels.tasks;

import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.levels.MyLevelActivity;

import logging.Logger2;

public final class MyLevelMaintenanceTask implements Runnable {
  public final MyLevelActivity activity;

  public MyLevelMaintenanceTask(MyLevelActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Logger2.log("[MyLevelActivity] appInMaintenance");
    DialogUtils.showMaintenanceDialog(activity);
  }
}
