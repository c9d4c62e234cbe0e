/*
 * Runnable that writes one ranking result into the ranking detail screen: the player count, the
 * user's own position, and the list adapter with its empty state. run does nothing when the result
 * is null, and any exception while updating the views is only logged. The position badge and its
 * click listener are set only for a non-zero position. The list's adapter is created on first use
 * and reused afterwards, so repeated runs refresh the same adapter.
 */
package app.ranking.detail;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.ranking.model.RankingResult;
import app.ranking.ui.RankingDetailGroupAdapter;
import app.ui.DrawableFactory;
import app.ui.Strings;

import app.model.ColorParser;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;
import com.parfois.linky.R;

public final class RankingDetailUpdateTask implements Runnable {
    public final RankingDetailGroupActivity activity;
    public final RankingResult result;

    public RankingDetailUpdateTask(RankingDetailGroupActivity activity, RankingResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        int defaultPosition = RankingDetailGroupActivity.DEFAULT_POSITION;
        RankingDetailGroupActivity activity = this.activity;
        activity.getClass();
        RankingResult result = this.result;
        if (result != null) {
            try {
                // String.format puts the total into the players placeholder; for example, total
                // 120 shows 120 in its place.
                activity.userNumber.setText(String.format(Strings.getFormattedString(R.string.TR_X_JUGADORES_PLACEHOLDER), String.valueOf(result.total)));
                // A position of 0 is taken as no position, so the label, badge and click listeners
                // are left as they were.
                if (result.userPosition.longValue() != 0) {
                    // The position placeholder is filled with an empty string because the number
                    // itself goes into the separate value view.
                    activity.userPositionLabel.setText(String.format(Strings.getFormattedString(R.string.TR_TU_POSICION_X_PLACEHOLDER), ""));
                    activity.userPositionValue.setText(String.valueOf(result.userPosition));
                    activity.userPositionValue.setVisibility(View.VISIBLE);
                    Drawable background = DrawableFactory.createStrokedSelector(0xFFFFFFFF,
                            ColorParser.toPixels(0), ColorParser.toPixels((int) activity.getResources().getDimension(R.dimen.action_img)));
                    activity.userPositionValue.setBackground(background);
                    // One listener instance serves both the label and the value, so tapping either
                    // one does the same thing.
                    ActivityScrollClickListener listener = new ActivityScrollClickListener(activity, result);
                    activity.userPositionLabel.setOnClickListener(listener);
                    activity.userPositionValue.setOnClickListener(listener);
                }

                // The adapter is created only when the list has none, so later results replace the
                // data in the same adapter.
                RankingDetailGroupAdapter adapter = (RankingDetailGroupAdapter) activity.rankingList.getAdapter();
                if (adapter == null) {
                    adapter = new RankingDetailGroupAdapter(activity);
                    activity.rankingList.setAdapter(adapter);
                }

                adapter.setRankingData(result);
                // An empty ranking makes the list INVISIBLE, which keeps its layout space, hides
                // the progress wheel and shows the empty message; a non-empty ranking hides the
                // empty container but leaves the progress wheel as it is.
                if (adapter.getCount() > 0) {
                    activity.rankingList.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                } else {
                    activity.rankingList.setVisibility(View.INVISIBLE);
                    activity.progressWheel3.setVisibility(View.GONE);
                    activity.emptyMessage.setText(Strings.getString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
                    activity.emptyMessage.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Errors from view updates are only logged, so a partial update can stay on
                // screen.
                e.printStackTrace();
            }
        }
    }
}
