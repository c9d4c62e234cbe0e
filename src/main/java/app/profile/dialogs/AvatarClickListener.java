/*
 * Handles a tap on the welcome screen's avatar by reading the worldUserIconMode setting and
 * choosing how an image is picked: either through the activity's result-delegate picker, or by
 * starting SelectAvatarImageActivity for a result.
 */
package app.profile.dialogs;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.model.QuizSettings;

public final class AvatarClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public AvatarClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QuizSettings settings   = QuizSettings.getInstance();
        // The stored value is cast to Integer and unboxed, so the entry must exist and hold an
        // Integer.
        int cameraEnabled       = ((Integer) settings.values.get(settings.schema.worldUserIconMode)).intValue();
        WelcomeActivity context = this.activity;
        
        // Only the exact value 1 takes the picker path; any other value, including 0, opens the
        // selection activity.
        if (cameraEnabled == 1) {
            context.activityResultDelegate.launchPicker();
        } else {
            int resultCode  = SelectAvatarImageActivity.NO_SELECTION;

            Intent intent = new Intent(context, SelectAvatarImageActivity.class);
            // The result comes back through WelcomeActivity's onActivityResult, tagged with
            // request code 1111.
            context.startActivityForResult(intent, 1111);
        }
    }
}
