/*
 * Runnable that cancels the menu activity's notification and resets the shared session state. It
 * then fills that state from the challenge in a game response and opens the challenge game
 * activity as a request.
 */
package app.challenges;

import android.content.Intent;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

import app.gamedata.ChallengeData;
import app.game.GameResponse;
import app.notification.NotificationDispatcher;
import app.play.ui.SessionState;

public final class StartChallengeRunnable implements Runnable {
    public final MenuActivity activity;
    public final GameResponse result;

    public StartChallengeRunnable(MenuActivity activity, GameResponse result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        NotificationDispatcher notifier = NotificationDispatcher.instance;
        MenuActivity activity = this.activity;
        notifier.cancel(activity, activity.notificationId);

        // open challenge game
        SessionState.reset();
        // The instance is read only after reset, so the copy below goes to whatever session object
        // reset leaves in place.
        SessionState session = SessionState.instance;
        ChallengeData challenge = this.result.challenge;

        session.lastTime = challenge.lastTime;
        // enabled is forced to false, while every other field below is copied from the challenge.
        session.enabled = false;
        session.config = challenge.config;
        session.bestScore = challenge.bestScore;
        session.bestCount = challenge.bestCount;
        session.profile = challenge.profile;

        Intent intent = new Intent(activity, ChallengeGameActivity.class);
        intent.putExtra("EXTRA_IS_REQUEST", true);
        activity.startActivity(intent);
    }
}
