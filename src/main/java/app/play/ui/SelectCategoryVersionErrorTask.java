/*
 * Runnable for the category selection screen that logs the ServiceResult's versionError flag and
 * then shows the update dialog. The flag is not checked, so posting the task alone opens the
 * dialog.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectCategoryVersionErrorTask implements Runnable {
    public final SelectPlayCategoryActivity activity;
    public final ServiceResult serviceResult;

    public SelectCategoryVersionErrorTask(SelectPlayCategoryActivity activity, ServiceResult serviceResult) {
        this.activity = activity;
        this.serviceResult = serviceResult;
    }

    @Override
    public final void run() {
        Logger2.logValue("[SelectPlayCategoryActivity] received version_error: ", Boolean.toString(serviceResult.versionError));
        DialogUtils.showUpdateDialog(activity);
    }
}
