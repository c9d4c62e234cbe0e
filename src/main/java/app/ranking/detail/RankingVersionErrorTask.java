/*
 * Runnable that logs the response's version-error flag and then shows the update dialog on the
 * ranking detail activity, whatever value that flag holds.
 */
package app.ranking.detail;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

import logging.Logger2;

public final class RankingVersionErrorTask implements Runnable {

    public final RankingDetailGroupActivity activity;
    public final ServiceResult response;

    public RankingVersionErrorTask(RankingDetailGroupActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.log("[RankingDetailFragment] received version_error: ", Boolean.toString(response.versionError));
        DialogUtils.showUpdateDialog(activity);
    }
}
