/*
 * Click handler that closes the challenge screen by finishing its ChallengeGameActivity, with no
 * confirmation step.
 */
package app.play.ui;

import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

public final class ChallengeCloseListener implements View.OnClickListener {
    public final ChallengeGameActivity activity;

    public ChallengeCloseListener(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
