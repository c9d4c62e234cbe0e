/*
 * Clears both loading indicators of the integrated login screen, first the progress dialog and
 * then the progress overlay.
 */
package app.login.handlers;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

public final class LoginRefreshTask implements Runnable {

    public final IntegratedLoginactivity activity;

    public LoginRefreshTask(IntegratedLoginactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissProgressDialog();
        this.activity.hideProgressOverlay();
    }
}
