/*
 * Runnable that puts the given message in the levels dialog's error view and then shows it, so the
 * view never appears with an older text.
 */
package app.dialog;

import android.view.View;

/**
 * Shows a message in place of the levels list.
 */
public final class ShowErrorTask implements Runnable {
    public final LevelsDialog dialog;
    public final String message;

    public ShowErrorTask(LevelsDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        dialog.errorView.setText(message);
        dialog.errorView.setVisibility(View.VISIBLE);
    }
}
