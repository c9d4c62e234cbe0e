/*
 * Ends WelcomeActivity on a tap without setting a result, so a caller waiting for one receives
 * RESULT_CANCELED.
 */
package app.profile.dialogs;

import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

public final class WelcomeCloseListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeCloseListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
