/*
 * Logs the versionError flag from the response and then shows the update dialog with the
 * MyContentsFragment's context, whether the flag is true or false.
 */
package app.challenges;

import logging.Logger2;
import app.data.result.ServiceResult;
import app.ui.DialogUtils;

public final class RankingVersionErrorRunnable implements Runnable {
	public final MyContentsFragment fragment;
	public final ServiceResult response;

	public RankingVersionErrorRunnable(MyContentsFragment fragment, ServiceResult response) {
		this.fragment = fragment;
		this.response = response;
	}
	@Override public final void run() {
		Logger2.logValue("[RankingFragment] received version_error: ", Boolean.toString(response.versionError));
		DialogUtils.showUpdateDialog(fragment.getContext());
	}
}
