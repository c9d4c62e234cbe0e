package com.zenmeren.wikiquiz.play;

import android.app.Activity;
import android.view.View;

import app.analytics.LocalStore;
import app.gamedata.ChallengeData;
import app.dialog.ChallengeResumeDialog;
import app.play.ui.SessionState;
import app.ui.IntentNavigator;
import keyboard.KeyboardUtils;

public final class ChallengeResumeRunnable implements Runnable {

	public final ChallengeGameActivity activity;
	public final ChallengeData challenge;

	public ChallengeResumeRunnable(ChallengeGameActivity activity, ChallengeData challenge) {
		this.activity = activity;
		this.challenge = challenge;
	}

	@Override
	public final void run() {

		// Hides the finish view before the user is stored and the session is wiped.
		activity.finishContainer.setVisibility(View.INVISIBLE);

		// The player's own record from the result ("user") is stored, as after any profile update,
		challenge.creator.save();
		challenge.creator.saveRelations();
		// then its level.
		challenge.creator.getLevel().save();
		challenge.creator.getLevel().saveRelations();
		//Reseteamos la sesión
		SessionState.reset();

		// Drops these cached responses so the screens that use them fetch fresh data next time.
		LocalStore.getInstance().removeResponse("PROFILE_BASE");
		LocalStore.getInstance().removeResponse("CHALLENGES_HISTORY");
		LocalStore.getInstance().removeResponse("CHALLENGES_PENDING");

		final ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(activity, challenge);
		dialog.resultListener = activity;
		// The click closes the dialog, reports the result, then seeds the new SessionState from
		// the challenge before opening the game.
		dialog.replayListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				if (dialog.resultListener != null) {
					dialog.resultListener.onDismissed();
				}

				activity.setResult(Activity.RESULT_OK, null);

				// SessionState.reset() above runs before these fields are set, so only the values
				// copied here carry over.
				SessionState instance = SessionState.instance;
				instance.startTime = challenge.startTime;
				instance.enabled = true;
				instance.bestScore = challenge.bestScore;
				instance.bestCount = challenge.bestCount;
				instance.profile = challenge.profile;
				instance.config = challenge.config;

				IntentNavigator.openChallengeGame(activity);
			}
		};

		// If the dialog cannot be shown, the activity is finished instead.
		try {
			KeyboardUtils.hideKeyboard(activity);
			dialog.show(activity.getSupportFragmentManager(), "CHALLENGE_GAME_RESUME_2");
		} catch (Exception e) {
			//Si falla al mostrar el fragment, cerramos el activity.
			activity.finish();
			e.printStackTrace();
		}
	}
}
