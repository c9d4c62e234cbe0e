/*
 * Sends the user to this app's store listing: it first tries the market: URI and, when no activity
 * can handle that, opens the same listing as an https link in whatever handles web URLs.
 */
package app.profile.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenmeren.wikiquiz.main.SplashActivity;

/**
 * The "update" button of the forced-update sheet: opens this app's page in the store, or on the
 * web when no store app is there.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public UpdateClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The id comes from the running activity, so whichever package is installed is the one
        // that opens.
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
