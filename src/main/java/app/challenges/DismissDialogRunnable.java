/*
 * Runnable that dismisses the held activity's loadingDialog when one is set; when the dialog is
 * null, it does nothing.
 */
package app.challenges;

import app.dialog.RoundBaseDialog;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class DismissDialogRunnable implements Runnable {

    public final MenuActivity activity;

    public DismissDialogRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RoundBaseDialog dialog = activity.loadingDialog;

        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
