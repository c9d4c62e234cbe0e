/*
 * Runnable that logs the versionError flag of a ServiceResult for the category selection screen,
 * then shows the update dialog there.
 */
package app.app;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectCategoryVersionErrorTask implements Runnable {

    public final SelectWikiquizCategoryActivity activity;
    public final ServiceResult versionInfo;

    public SelectCategoryVersionErrorTask(SelectWikiquizCategoryActivity activity, ServiceResult versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void run() {
        Logger2.log("[SelectWikiquizCategoryActivity] received version_error: ", Boolean.toString(versionInfo.versionError));
        // The update dialog is shown whatever value the versionError flag holds. The flag is only
        // logged.
        DialogUtils.showUpdateDialog(this.activity);
    }
}
