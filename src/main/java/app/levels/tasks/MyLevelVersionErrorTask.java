/*
 * Runnable that logs the response's version error flag for the my-level screen, then shows the
 * update dialog on the activity.
 */
package app.levels.tasks;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.levels.MyLevelActivity;

import logging.Logger2;

public final class MyLevelVersionErrorTask implements Runnable {
  public final MyLevelActivity activity;
  public final ServiceResult response;

  public MyLevelVersionErrorTask(MyLevelActivity activity, ServiceResult response) {
    this.activity = activity;
    this.response = response;
  }

  @Override public void run() {
    // The flag is logged as the text true or false.
    Logger2.logValue("[MyLevelActivity] received version_error: ", Boolean.toString(response.versionError));
    DialogUtils.showUpdateDialog(activity);
  }
}
