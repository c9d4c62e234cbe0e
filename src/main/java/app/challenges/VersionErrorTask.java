/*
 * Logs the response's versionError flag and shows the update dialog, but only while the fragment
 * still has a context.
 */
package app.challenges;

import app.data.result.ServiceResult;
import logging.Logger2;
import app.ui.DialogUtils;

public final class VersionErrorTask implements Runnable {

    public final ServiceResult response;
    public final ChallengesFragment fragment;

    public VersionErrorTask(ChallengesFragment fragment, ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        Logger2.log("[ChallengesFragment] received version_error: " , Boolean.toString(response.versionError));
        // With a null context the task only logs, and no dialog appears.
        if(fragment.getContext() != null) DialogUtils.showUpdateDialog(fragment.getContext());
    }
}
