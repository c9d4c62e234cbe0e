/*
 * Opens the password-retrieval link on click. The address is read from LocalStore under
 * KEY_WEB_RETRIEVE_PASSWORD_LINK on each click, so a value stored later takes effect without
 * recreating the listener.
 */
package app.login.handlers;

import android.view.View;

import app.analytics.LocalStore;
import app.ui.IntentNavigator;

import com.zenmeren.wikiquiz.login.RegistryActivity;

public final class ForgotPasswordListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public ForgotPasswordListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocalStore diskStore = LocalStore.getInstance();
        String retrieveLink = diskStore.getString("KEY_WEB_RETRIEVE_PASSWORD_LINK");
        IntentNavigator.openLink(this.activity, retrieveLink);
    }
}
