/*
 * Hides the progress overlay and, when the response holds at least one help screen, shows the
 * screens in a help dialog. When the dialog finishes, KEY_SHOW_HELP is stored as true and the
 * activity is told the help was closed.
 */
package com.zenmeren.wikiquiz.menu;

import app.analytics.LocalStore;
import app.dialog.BaseDialog;
import app.help.HelpScreensResponse;
import app.json.Callback;
import dialog.help.HelpDialog;

public final class ShowHelpRunnable implements Runnable {
    public final MenuActivity activity;
    public final HelpScreensResponse data;

    public ShowHelpRunnable(MenuActivity menuActivity, HelpScreensResponse helpScreensResponse) {
        this.activity = menuActivity;
        this.data = helpScreensResponse;
    }

    @Override
    public final void run() {
        BaseDialog baseDialog;
        this.activity.hideProgressOverlay();
        // With null or empty screens only the overlay is hidden, so no dialog appears and
        // onHelpDialogClosed is not called.
        if (this.data.screens != null && this.data.screens.size() > 0) {
            baseDialog = new HelpDialog(this.activity, this.data.screens);
            baseDialog.listener = new Callback() {

                @Override
                public final void onDone() {
                    LocalStore.getInstance().setBoolean("KEY_SHOW_HELP", Boolean.valueOf(true));
                    ShowHelpRunnable.this.activity.onHelpDialogClosed();
                }
            };
            baseDialog.show();
        }
    }
}
