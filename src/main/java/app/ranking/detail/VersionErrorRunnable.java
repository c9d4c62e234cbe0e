/*
 * Logs the response's version-error flag and shows the update dialog, but only while the fragment
 * still has a context; getContext() returns null once it is detached, and the dialog is then
 * skipped.
 */
package app.ranking.detail;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;

import logging.Logger2;

public final class VersionErrorRunnable implements Runnable {

    public final RankingDetailFragment fragment;
    public final ServiceResult response;

    public VersionErrorRunnable(final RankingDetailFragment fragment, final ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.logValue("[RankingDetailFragment] received version_error: ", Boolean.toString(response.versionError));
        if (fragment.getContext() != null) {
            DialogUtils.showUpdateDialog(fragment.getContext());
        }
    }
}
