/*
 * Click handler that stops the challenge screen's progress animation and hides the progress layout
 * while keeping its space. It then re-initialises the controller's wildcards with false.
 */
package app.play.ui;

import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

public final class ChallengeAnimationResetListener implements View.OnClickListener {
    public final ChallengeGameActivity activity;

    public ChallengeAnimationResetListener(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.progressLayout.clearAnimation();
        activity.progressLayout.setVisibility(View.INVISIBLE);
        activity.gameController.initWildcards(false);
    }
}
