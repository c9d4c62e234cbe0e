/*
 * BaseFragment.onSuccess posts this when a result reports a version error. run logs the flag and
 * opens the update dialog with the fragment's current context.
 */
package app.ui3;

import logging.Logger2;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;

/**
 * Logs the version error and shows the update dialog from a fragment.
 */
public final class FragmentVersionErrorRunnable implements Runnable {

    public final BaseFragment fragment;
    public final ServiceResult versionResult;

    public FragmentVersionErrorRunnable(BaseFragment fragment, ServiceResult versionResult) {
        this.fragment = fragment;
        this.versionResult = versionResult;
    }

    @Override
    public void run() {
        // As posted by BaseFragment, the logged flag is true, because that branch is only taken
        // when versionError is set.
        Logger2.logJoined("[WikiquizBaseFragment] received version_error: ", Boolean.toString(versionResult.versionError));
        DialogUtils.showUpdateDialog(fragment.getContext());
    }
}
