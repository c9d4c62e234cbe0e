package app.ui3;

import logging.Logger2;

import app.ui.DialogUtils;

/**
 * Logs the maintenance state and shows the maintenance dialog from a fragment.
 */
public final class FragmentMaintenanceRunnable implements Runnable {

    public final BaseFragment fragment;

    public FragmentMaintenanceRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger2.log("[WikiquizBaseFragment] appInMaintenance");
        // getContext returns null if the fragment is detached by the time this runs.
        DialogUtils.showMaintenanceDialog(fragment.getContext());
    }
}
