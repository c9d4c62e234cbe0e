/*
 * Runnable that starts the levels dialog's loading state; the error view is hidden first so a
 * message left by ShowErrorTask does not show beside the spinning wheel.
 */
package app.dialog;

import android.view.View;

/**
 * Shows the levels dialog's loading overlay while the levels are requested.
 */
public final class LoadLevelsTask implements Runnable {
    public final LevelsDialog dialog;

    public LoadLevelsTask(LevelsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.errorView.setVisibility(View.GONE);
        dialog.progressContainer.setVisibility(View.VISIBLE);
        dialog.progressWheel.spin();
    }
}
