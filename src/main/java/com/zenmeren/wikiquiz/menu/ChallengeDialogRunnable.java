/*
 * Shows a resume dialog for the challenge carried by a game response, then asks the app to refresh
 * user data. Replaying dismisses the dialog, runs the result listener, copies the challenge's
 * start time, profile, config and best results into the shared SessionState, and opens the
 * challenge game. The result listener cancels the activity's notification. After the dialog is
 * shown, the cached PROFILE_BASE response is dropped and a refresh broadcast is sent locally.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.LocalStore;
import app.dialog.ChallengeResumeDialog;
import app.gamedata.ChallengeData;
import app.notification.NotificationDispatcher;
import app.play.ui.SessionState;
import app.game.GameResponse;
import game.GameResultHandler;
import app.ui.IntentNavigator;

public final class ChallengeDialogRunnable implements Runnable {
    public final MenuActivity activity;
    public final GameResponse data;

    public ChallengeDialogRunnable(MenuActivity menuActivity, GameResponse gameResponse) {
        this.activity = menuActivity;
        this.data = gameResponse;
    }

    @Override
    public final void run() {
        ChallengeData openChallengeGame = this.data.challenge;
        MenuActivity menuActivity = this.activity;
        final ChallengeResumeDialog newInstance = ChallengeResumeDialog.newInstance(menuActivity, openChallengeGame);
        newInstance.replayListener = new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                newInstance.dismiss();
                // The listener is assigned further down but before show, so it is set by the time
                // a click arrives, and calling it here cancels the notification on replay as well.
                if (newInstance.resultListener != null) {
                    newInstance.resultListener.onDismissed();
                }
                // Load the challenge settings into the shared session before reopening the game
                SessionState sessionState = SessionState.instance;
                ChallengeData challengeData = ChallengeDialogRunnable.this.data.challenge;
                sessionState.startTime = challengeData.startTime;
                sessionState.enabled = true;
                sessionState.profile = challengeData.profile;
                sessionState.config = challengeData.config;
                sessionState.bestScore = challengeData.bestScore;
                sessionState.bestCount = challengeData.bestCount;
                // Called only after every session field above has been written.
                IntentNavigator.openChallengeGame(ChallengeDialogRunnable.this.activity);
            }
        };
        newInstance.resultListener = new GameResultHandler() {

            @Override
            public final void onDismissed() {
                NotificationDispatcher.instance.cancel(ChallengeDialogRunnable.this.activity, ChallengeDialogRunnable.this.activity.notificationId);
            }
        };
        try {
            newInstance.show(menuActivity.getSupportFragmentManager(), "CHALLENGE_GAME_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These last steps run even when show threw, because that exception is caught above.
        LocalStore.getInstance().removeResponse("PROFILE_BASE");
        Intent intent = new Intent();
        intent.setAction("BROADCAST_REFRESH_USER_DATA");
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
    }
}
