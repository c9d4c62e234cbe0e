/*
 * Runnable that logs the versionError flag of a ServiceResult for the subcategory selection
 * screen, then shows the update dialog there.
 */
package app.app;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizSubcategoryActivity;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class SelectSubcategoryVersionErrorTask implements Runnable {

    public final SelectWikiquizSubcategoryActivity activity;
    public final ServiceResult versionInfo;

    public SelectSubcategoryVersionErrorTask(SelectWikiquizSubcategoryActivity activity, ServiceResult versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void run() {
        Logger2.log("[SelectWikiquizSubcategoryActivity] received version_error: ", Boolean.toString(versionInfo.versionError));
        // The update dialog is shown whatever value the versionError flag holds. The flag is only
        // logged.
        DialogUtils.showUpdateDialog(this.activity);
    }
}
