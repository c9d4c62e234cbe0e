/*
 * Resets the registry screen: it clears session data, the stored world token and cached
 * translation and icon data. It then opens the world form, drops the application's pending
 * shortcut and finishes the activity.
 */
package app.login.handlers;

import android.view.View;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.ui.IntentNavigator;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.RegistryActivity;

public final class ClearDataAndFinishListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public ClearDataAndFinishListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SessionManager.getInstance().clearAllData(this.activity);

        LocalStore diskStore = LocalStore.getInstance();
        diskStore.setWorldToken("");

        // Drops cached translations and icons before going back to the world form
        LocalStore.getInstance().clearPersistedTranslations();

        LocalStore.getInstance().setLong(null, "KEY_ICONS_VERSION");

        LocalStore.getInstance().removeResponse("ICONS");

        // finish comes after the navigation call, so the world form is started before this
        // activity closes.
        IntentNavigator.openWorldForm(this.activity);
        ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut = null;
        this.activity.finish();
    }
}
