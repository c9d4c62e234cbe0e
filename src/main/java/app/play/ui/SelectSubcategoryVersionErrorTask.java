/*
 * Runnable for the subcategory selection screen that logs the held ServiceResult's versionError
 * flag as a string and then opens the update dialog. It never checks the flag, so posting it alone
 * triggers the dialog.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.SelectPlaySubcategoryActivity;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectSubcategoryVersionErrorTask implements Runnable {
    public final SelectPlaySubcategoryActivity activity;

    public final ServiceResult versionInfo;

    public SelectSubcategoryVersionErrorTask(SelectPlaySubcategoryActivity activity, ServiceResult serviceResult) {
        this.activity = activity;
        this.versionInfo = serviceResult;
    }

    @Override
    public final void run() {
        Logger2.logValue("[SelectPlaySubcategoryActivity] received version_error: ", Boolean.toString(this.versionInfo.versionError));
        DialogUtils.showUpdateDialog(this.activity);
    }
}
