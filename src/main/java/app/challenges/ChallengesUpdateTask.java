/*
 * Stores the parsed history challenges on the fragment and clears its refreshRequested flag, all
 * inside a lock on the fragment. The fragment is refreshed only when its refreshing flag is
 * already false. PendingChallengesTask does the mirror image, so if both flags start out true,
 * only whichever task finishes second calls refreshData.
 */
package app.challenges;

import app.parse.GamesParseResult;

public final class ChallengesUpdateTask implements Runnable {

    public final GamesParseResult response;
    public final ChallengesFragment fragment;

    public ChallengesUpdateTask(ChallengesFragment fragment, GamesParseResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized (fragment) {
            fragment.historyChallenges = response.games;
            fragment.refreshRequested = false;
            if(!fragment.refreshing) {
                fragment.refreshData();
            }
        }
    }
}
