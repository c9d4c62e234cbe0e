/*
 * Runnable that saves the user world and its level from a user response, then queues a square
 * resize of the knowledge web view and refreshes the play fragment's UI.
 */
package app.challenges;

import app.model.UserWorld;
import app.network.api.UserResponse;

public final class PlayDataRefreshRunnable implements Runnable {
    public final PlayFragment owner;
    public final UserResponse result;

    public PlayDataRefreshRunnable(PlayFragment fragment, UserResponse result) {
        this.owner = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        UserWorld user = this.result.user;
        user.save();
        user.saveRelations();
        user.getLevel().save();
        user.getLevel().saveRelations();
        
        int defaultCode = PlayFragment.DEFAULT_CODE;
        PlayFragment fragment = this.owner;
        // The resize is posted to the web view's queue, so it runs later and not before updateUi
        // below.
        fragment.knowledgeWebView.post(new SquareResizeRunnable(fragment));
        
        this.owner.updateUi();
    }
}
