package app.profile.dialogs;

import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.model.UserWorld;
import app.util.BitmapLoader;

/**
 * On submit, passes the user, an image argument and avatarUrl to WelcomeActivity.saveProfile. The
 * image argument is the file at avatarPath encoded by BitmapLoader when a path is set.
 */
public final class WelcomeSubmitListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeSubmitListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserWorld user = androidx.activity.a0_2.g();
        WelcomeActivity context = this.activity;
        String avatarPath = context.avatarPath;
        if (avatarPath != null) {
            String encoded = BitmapLoader.encode(avatarPath);
            WelcomeActivity.saveProfile(context, user, encoded, context.avatarUrl);
        } else {
            // Without a local avatar path, an empty string takes the place of the encoded image,
            // while avatarUrl is still passed.
            WelcomeActivity.saveProfile(context, user, "", context.avatarUrl);
        }
    }
}
