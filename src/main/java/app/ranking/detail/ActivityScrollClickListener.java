/*
 * Click handler that smoothly scrolls the activity's ranking list to the user's position from the
 * captured RankingResult. That position is used directly as the list index with no offset, unlike
 * UserPositionClickListener, which lands up to two rows above.
 */
package app.ranking.detail;

import android.view.View;

import app.ranking.model.RankingResult;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

public final class ActivityScrollClickListener implements View.OnClickListener {

    public final RankingDetailGroupActivity activity;
    public final RankingResult ranking;

    public ActivityScrollClickListener(final RankingDetailGroupActivity activity, final RankingResult ranking) {
        this.activity = activity;
        this.ranking = ranking;
    }

    @Override
    public final void onClick(final View view) {
        activity.rankingList.smoothScrollToPosition(ranking.userPosition.intValue());
    }
}
