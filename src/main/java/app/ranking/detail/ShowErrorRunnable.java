/*
 * Puts RankingDetailFragment into its error state: the list becomes INVISIBLE, the empty container
 * shows, and the given message appears in the empty-message view. onSuccess and onError post it on
 * the fragment's handler, so it runs after the progress-hiding post queued just before it.
 */
package app.ranking.detail;

import android.view.View;

public final class ShowErrorRunnable implements Runnable {

    public final RankingDetailFragment fragment;
    public final String message;

    public ShowErrorRunnable(final RankingDetailFragment fragment, final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        final RankingDetailFragment fragment = this.fragment;
        fragment.rankingList.setVisibility(View.INVISIBLE);
        fragment.emptyContainer.setVisibility(View.VISIBLE);

        fragment.emptyMessageView.setText(message);
        fragment.emptyMessageView.setVisibility(View.VISIBLE);
    }
}
