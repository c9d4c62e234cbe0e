/*
 * Click listener bound to one ranking row. On a tap it stores that ranking in the shared AppState
 * singleton and starts RankingDetailActivity. The intent carries no extras, so the ranking is
 * passed on only through AppState.currentRanking.
 */
package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;

import app.ranking.model.RankingList;

import state.AppState;

public final class RankingItemClickListener implements View.OnClickListener {

    public final RankingFragment fragment;

    public final RankingList item;

    public RankingItemClickListener(RankingFragment fragment, RankingList item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getActivity();
        RankingList ranking = this.item;
        // A null item makes the tap do nothing.
        if (ranking != null) {
            AppState state = AppState.getInstance();
            state.currentRanking = ranking;
            Intent intent = new Intent(context, RankingDetailActivity.class);
            context.startActivity(intent);
        }
    }
}
