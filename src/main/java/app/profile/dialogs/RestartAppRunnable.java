/*
 * Restarts the app from scratch after a profile change. It disables the profile screen's buttons,
 * clears the cached responses and deletes the rows of every database table. It then starts
 * SplashActivity in a new task, finishes the profile screen and exits the process.
 */
package app.profile.dialogs;

import android.content.Intent;

import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.analytics.LocalStore;
import app.db.Database;
import app.db.Table;
import logging.Logger2;

public final class RestartAppRunnable implements Runnable {

    public final ProfileActivity activity;

    public RestartAppRunnable(ProfileActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // The buttons are disabled first, so no further click starts work while the teardown runs.
        activity.cancelButton.setEnabled(false);
        activity.saveButton.setEnabled(false);
        activity.editProfileButton.setEnabled(false);

        LocalStore.getInstance().clearResponseCache();

        for (Table table : Database.instance.tables) {
            table.deleteAll();
        }

        Logger2.info("[LANGUAGE CACHE*]: " + LocalStore.getInstance().getLanguage());

        Intent i = new Intent(activity, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
        activity.finish();
        Runtime.getRuntime().exit(0);
    }
}
