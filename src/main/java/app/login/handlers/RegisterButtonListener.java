/*
 * Starts registration: it sets pending action 1, creates a RegistryDialog of kind 1 as the
 * activity's loading dialog, then calls sendInformation, so both fields are set before it runs.
 */
package app.login.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.RegistryDialog;

public final class RegisterButtonListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public RegisterButtonListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pendingAction = 1;
        activity.loadingDialog = new RegistryDialog(activity, 1);
        activity.sendInformation();
    }
}
