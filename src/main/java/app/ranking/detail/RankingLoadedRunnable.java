/*
 * Applies a loaded RankingResult to RankingDetailFragment on the main thread. It stores the result
 * and the user's position, fills the user-position header and its click handler, and creates the
 * list adapter on the first load. It then decides whether the load-more footer shows, switches
 * between list and empty state and performs any pending scroll. An exception in any step is
 * printed and the steps after it are skipped.
 */
package app.ranking.detail;

import android.graphics.Color;
import android.view.View;

import app.ranking.model.RankingResult;
import app.ranking.ui.RankingDetailGroupAdapter;
import app.ui.DrawableFactory;
import app.ui.Strings;

import com.parfois.linky.R;

import state.AppState;

import text.StringUtils;

import app.model.ColorParser;

public final class RankingLoadedRunnable implements Runnable {

    public final RankingDetailFragment fragment;
    public final RankingResult ranking;

    public RankingLoadedRunnable(final RankingDetailFragment fragment, final RankingResult ranking) {
        this.fragment = fragment;
        this.ranking = ranking;
    }

    @Override
    public final void run() {
        final RankingDetailFragment fragment = this.fragment;

        fragment.ranking = ranking;

        if (ranking != null) {
            try {
                fragment.userPosition = ranking.userPosition;
                // With position 0, the header label, value, background and click handlers are left
                // as they were.
                if (fragment.userPosition != 0) {
                    // The placeholder is filled with an empty string, so only the label's
                    // surrounding text shows; the number goes into the separate value view.
                    fragment.userPositionLabel.setText(String.format(Strings.getFormattedString(R.string.TR_TU_POSICION_X_PLACEHOLDER), ""));
                    fragment.userPositionValue.setText(String.valueOf(ranking.userPosition));

                    fragment.userPositionValue.setBackground(DrawableFactory.createStrokedSelector(
                            Color.WHITE,
                            ColorParser.toPixels(0),
                            ColorParser.toPixels((int) fragment.getActivity().getResources().getDimension(R.dimen.action_img))
                    ));

                    // The same listener instance serves both the label and the value, so tapping
                    // either scrolls the same way.
                    final UserPositionClickListener userPosClick = new UserPositionClickListener(fragment, ranking);
                    fragment.userPositionLabel.setOnClickListener(userPosClick);
                    fragment.userPositionValue.setOnClickListener(userPosClick);
                }

                // An existing adapter is reused, so the user position passed to the constructor
                // comes only from the first load.
                fragment.adapter = (RankingDetailGroupAdapter) fragment.rankingList.getAdapter();
                if (fragment.adapter == null) {
                    fragment.adapter = new RankingDetailGroupAdapter(fragment.getActivity(), ranking.userPosition.longValue());
                    fragment.rankingList.setAdapter(fragment.adapter);
                }
                fragment.adapter.accentColor = AppState.getInstance().currentRanking.rank;

                // A full page of 25 entries means more can be loaded
                if (ranking.topUsers != null && (ranking.topGroups == null || ranking.topGroups.size() == 0)) {
                    fragment.adapter.showFooter = ranking.topUsers.size() == 25;
                } else if (ranking.topGroups != null && (ranking.topUsers == null || ranking.topUsers.size() == 0)) {
                    fragment.adapter.showFooter = ranking.topGroups.size() == 25;
                }
                fragment.adapter.setRankingData(ranking);

                if (!StringUtils.isEmpty(String.valueOf(ranking.total))) {
                    // The total is worded as players in friends mode and as groups otherwise.
                    if (fragment.adapter.friendsMode) {
                        fragment.userNumberView.setText(String.format(Strings.getFormattedString(R.string.TR_X_JUGADORES_PLACEHOLDER), String.valueOf(ranking.total)));
                    } else {
                        fragment.userNumberView.setText(String.format(Strings.getFormattedString(R.string.TR_X_GRUPOS_PLACEHOLDER), String.valueOf(ranking.total)));
                    }
                } else {
                    fragment.userNumberView.setVisibility(View.GONE);
                }

                // An empty result also hides the spinner and puts the no-rankings message in the
                // empty state.
                if (fragment.adapter.getCount() > 0) {
                    fragment.rankingList.setVisibility(View.VISIBLE);
                    fragment.emptyContainer.setVisibility(View.GONE);
                } else {
                    fragment.rankingList.setVisibility(View.INVISIBLE);
                    fragment.progressWheel4.setVisibility(View.GONE);

                    fragment.emptyMessageView.setText(Strings.getString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
                    fragment.emptyMessageView.setVisibility(View.VISIBLE);
                    fragment.emptyContainer.setVisibility(View.VISIBLE);
                }

                // The pending target is used only once the loaded rows exceed it; otherwise it
                // stays for the next load. The scroll lands two rows above the target, or one row
                // for target 1: target 40 scrolls to index 38, and target 1 to index 0. It is then
                // reset to MIN_VALUE.
                if (fragment.pendingScrollPosition != Integer.MIN_VALUE && fragment.pendingScrollPosition < fragment.adapter.getCount()) {
                    final int scrollPosition = fragment.pendingScrollPosition > 1 ? fragment.pendingScrollPosition - 2 : fragment.pendingScrollPosition - 1;
                    fragment.rankingList.smoothScrollToPositionFromTop(scrollPosition, 0);

                    fragment.pendingScrollPosition = Integer.MIN_VALUE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
