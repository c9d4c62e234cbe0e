/*
 * Shows an error state on a RankingDetailGroupActivity. When run, it hides the ranking list with
 * INVISIBLE (which keeps its layout space), reveals the empty container and writes the given
 * message into the empty-message view. It touches views directly, so it must run on the main
 * thread.
 */
package app.ranking.detail;

import android.view.View;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

public final class ActivityErrorRunnable implements Runnable {

    public final RankingDetailGroupActivity activity;
    public final String message;

    public ActivityErrorRunnable(final RankingDetailGroupActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        final RankingDetailGroupActivity activity = this.activity;
        activity.rankingList.setVisibility(View.INVISIBLE);
        activity.emptyContainer.setVisibility(View.VISIBLE);

        activity.emptyMessage.setText(message);
        activity.emptyMessage.setVisibility(View.VISIBLE);
    }
}
