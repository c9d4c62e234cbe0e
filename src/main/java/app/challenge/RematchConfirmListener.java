/*
 * Runs when the user confirms a rematch. It writes the tapped record's game id, bet stars, points,
 * opponent and first category into the shared SessionState instance, sets enabled to true, and
 * opens the challenge game screen.
 */
package app.challenge;

import android.content.DialogInterface;

import app.model.DefaultTable;

import app.play.ui.SessionState;

import app.ui.IntentNavigator;

class RematchConfirmListener implements DialogInterface.OnClickListener {

    public final RematchClickListener clickListener;

    public RematchConfirmListener(RematchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the accept path, no reset runs first, so any field not assigned here keeps its
        // earlier value.
        SessionState session = SessionState.instance;
        DefaultTable gamerecord = this.clickListener.record;
        ChallengeAdapter adapter = this.clickListener.adapter;
        session.startTime = gamerecord.getGameId();
        session.enabled = true;
        session.bestScore = (Integer) gamerecord.values.get(gamerecord.schema.betStarsColumn);
        session.bestCount = gamerecord.getPoints();
        session.profile = gamerecord.getOpponent();
        session.config = gamerecord.getCategories().get(0);
        IntentNavigator.openChallengeGame(adapter.context);
    }
}
