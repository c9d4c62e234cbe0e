/*
 * Runs when the user confirms accepting a challenge. It resets the shared SessionState, fills the
 * instance from the tapped record (opponent, first category, bet stars, points and game id), sets
 * enabled to false, and opens the challenge game screen.
 */
package app.challenge;

import android.content.DialogInterface;

import app.model.DefaultTable;

import app.play.ui.SessionState;

import app.ui.IntentNavigator;

class AcceptConfirmListener implements DialogInterface.OnClickListener {

    public final AcceptClickListener clickListener;

    public AcceptConfirmListener(AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DefaultTable finalGameRecord = this.clickListener.record;
        ChallengeAdapter finalAdapter = this.clickListener.adapter;
        // Reset runs before instance is read, so the fields below are written to whatever state
        // reset leaves behind.
        SessionState.reset();
        SessionState session = SessionState.instance;
        session.profile = finalGameRecord.getOpponent();
        session.config = finalGameRecord.getCategories().get(0);
        session.bestScore = (Integer) finalGameRecord.values.get(finalGameRecord.schema.betStarsColumn);
        session.bestCount = finalGameRecord.getPoints();
        session.lastTime = finalGameRecord.getGameId();
        session.enabled = false;
        IntentNavigator.openChallengeGame(finalAdapter.context);
    }
}
