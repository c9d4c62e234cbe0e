/*
 * Runnable posted by TopFragment after a successful ranking response. It replaces the adapter's
 * rankings with the response's players and refreshes the list. If the fragment has a game host, it
 * then compares the response's position with the host activity's own game rank. When the two
 * differ, it updates the rank text, stores the new rank in the game's values and sends a
 * document-game update carrying the own game and the document game.
 */
package app.docs.detail;

import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.model.UserSummary;
import app.model.QuizGame;
import ranking.RankingResponse;

import app.keys.DensityUtils;
import app.quiz.ui.GameHost;

public final class RankingUpdateTask implements Runnable {
    public final TopFragment fragment;
    public final ServiceResult result;

    public RankingUpdateTask(TopFragment topFragment, ServiceResult serviceResult) {
        this.fragment = topFragment;
        this.result = serviceResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Callers post this only for successful RANKING_DOCUMENT_GAME results, which makes the
        // cast to RankingResponse hold.
        RankingResponse gameRankingResult = (RankingResponse) this.result;
        TopFragment topFragment = this.fragment;
        RankingAdapter rankingAdapter = topFragment.adapter;
        ArrayList<UserSummary> list = gameRankingResult.players;
        // A fresh list replaces the old one instead of clearing it, so any list the adapter held
        // before is left unchanged.
        rankingAdapter.rankings = new ArrayList<>();
        rankingAdapter.rankings.addAll(list);
        rankingAdapter.notifyDataSetChanged();
        GameHost playerHost = topFragment.gameHost;
        // gameHost is not set in TopFragment itself; when it is null, only the list is updated.
        if (playerHost != null) {
            int position = gameRankingResult.position;
            // The host must be a GameDetailActivity. A different host throws ClassCastException
            // here, outside the try block.
            GameDetailActivity activity = (GameDetailActivity) playerHost;
            try {
                // The update only happens when the rank changed. A null rank or any failure inside
                // this block is caught and silently dropped.
                if (activity.ownGame.getRank().intValue() != position) {
                    // For example, position 4 shows "4º", matching the adapter's rank format.
                    activity.rankView.setText(String.format("%sº", Integer.valueOf(position)));
                    QuizGame ownDocument = activity.ownGame;
                    Integer integer = position;
                    // The rank is written into the game's own values, so the game later sent in
                    // the bundle carries the new position.
                    ownDocument.values.put(ownDocument.columns.userRankColumn, integer);
                    Bundle bundle = new Bundle();
                    new Intent().putExtras(bundle);
                    bundle.putParcelable("DOCUMENT_OWN", activity.ownGame);
                    bundle.putParcelable("DOC_GAME", activity.documentGame);
                    DensityUtils.sendDocGameUpdate(activity, bundle, activity.document.getId());
                }
            } catch (Exception e) {}
        }
    }
}
