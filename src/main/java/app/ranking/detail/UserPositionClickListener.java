/*
 * Handles taps on the user-position header. If the user's position falls within the loaded rows,
 * it scrolls there. Otherwise it stores the position in pendingScrollPosition and requests enough
 * entries that RankingLoadedRunnable can scroll once they arrive.
 */
package app.ranking.detail;

import android.view.View;

import app.ranking.model.RankingResult;

public final class UserPositionClickListener implements View.OnClickListener {

    public final RankingDetailFragment fragment;
    public final RankingResult ranking;

    public UserPositionClickListener(final RankingDetailFragment fragment, final RankingResult ranking) {
        this.fragment = fragment;
        this.ranking = ranking;
    }

    @Override
    public final void onClick(final View v) {
        final RankingDetailFragment fragment = this.fragment;

        // A missing adapter counts as zero loaded rows, which sends any positive position to the
        // loading branch.
        final int visibleItems = fragment.adapter != null ? fragment.adapter.getCount() : 0;
        final int userPos = ranking.userPosition.intValue();

        if (userPos <= visibleItems) {
            // Lands two rows above the user, or on index 0 for position 1: position 10 scrolls to
            // index 8.
            final int scrollPosition = userPos > 1 ? userPos - 2 : userPos - 1;
            fragment.rankingList.smoothScrollToPositionFromTop(scrollPosition, 0);
        } else {
            final int MAX_REQUESTED_ITEMS = 25;

            // Request enough whole pages to reach the user's position
            final int requestCount = (1 + (userPos - visibleItems) / MAX_REQUESTED_ITEMS) * MAX_REQUESTED_ITEMS;

            // Set before the request so the runnable that applies the result finds the target
            // already stored.
            fragment.pendingScrollPosition = userPos;
            RankingDetailFragment.loadRankingPage(fragment, requestCount);

        }
    }
}
