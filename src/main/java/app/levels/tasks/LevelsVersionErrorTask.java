/*
 * Runnable that logs the response's version error flag for the levels screen, then shows the
 * update dialog on the activity.
 */
package app.levels.tasks;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.levels.LevelsActivity;

import logging.Logger2;

public final class LevelsVersionErrorTask implements Runnable {
  public final LevelsActivity activity;
  public final ServiceResult response;

  public LevelsVersionErrorTask(LevelsActivity activity, ServiceResult response) {
    this.activity = activity;
    this.response = response;
  }

  @Override public void run() {
    // The flag is logged as the text true or false.
    Logger2.logValue("[LevelsActivity] received version_error: ", Boolean.toString(response.versionError));
    DialogUtils.showUpdateDialog(activity);
  }
}
