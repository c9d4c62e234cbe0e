/*
 * Runnable that stops the wheel and hides the progress container, undoing LoadLevelsTask; it
 * leaves errorView alone, so it works with or without a ShowErrorTask.
 */
package app.dialog;

import android.view.View;

/**
 * Ends the levels dialog's loading state: the overlay goes away, whatever the answer was.
 */
public final class ShowLoadingTask implements Runnable {
    public final LevelsDialog dialog;

    public ShowLoadingTask(LevelsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.progressWheel.stopSpinning();
        dialog.progressContainer.setVisibility(View.GONE);
    }
}
