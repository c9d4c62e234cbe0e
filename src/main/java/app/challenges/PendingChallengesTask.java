/*
 * Stores the pending challenges on the fragment and clears its refreshing flag, all inside a lock
 * on the fragment. The fragment is refreshed only when refreshRequested is already false,
 * mirroring ChallengesUpdateTask so the two loads coordinate a single refresh. The task then
 * counts the pending games whose creator is not the current user and sends that count in a local
 * "BROADCAST_PENDING_CHALLENGES" broadcast.
 */
package app.challenges;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.DefaultTable;
import app.pending.PendingChallengesResult;
import app.ui.SessionManager;

public final class PendingChallengesTask implements Runnable {

    public final PendingChallengesResult response;
    public final ChallengesFragment fragment;

    public PendingChallengesTask(ChallengesFragment fragment, PendingChallengesResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized (fragment) {
            fragment.pendingChallenges = response.games;
            fragment.refreshing = false;
            if(!fragment.refreshRequested) {
                fragment.refreshData();
            }
            // The count stays 0 when the list is null or empty, and a zero count is still
            // broadcast.
            int cantNotif = 0;
            if(response.games != null && response.games.size() > 0) {
                DefaultTable myChallenge;
                for (DefaultTable game : response.games) {
                    myChallenge = game;
                    // The creator id is unboxed from the row's values map, so a missing value
                    // throws NullPointerException. For example, with three games and one created
                    // by the user, cantNotif is 2.
                    long creatorId = (Long) myChallenge.values.get(myChallenge.schema.creatorIdColumn);
                    if(creatorId != SessionManager.getInstance().getUserId()) {
                        cantNotif++;
                    }
                }
            }
            FragmentActivity activity = fragment.getActivity();
            // Without an activity the method returns before broadcasting, but the fragment's lists
            // and flags have already been updated.
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("BROADCAST_PENDING_CHALLENGES");
            intent.putExtra("BROADCAST_PENDING_CHALLENGES_CANT", cantNotif);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
