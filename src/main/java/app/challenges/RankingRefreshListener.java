/*
 * Swipe-to-refresh handler for the ranking fragment. It turns the refresh indicator on, drops the
 * cached RANKING_GENERAL response from LocalStore when a network is available, and then always
 * asks the fragment to load rankings again.
 */
package app.challenges;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.analytics.LocalStore;

import app.app.TranslatedApplication;

import app.session.SocketHelper;

import app.model.ColorParser;

public final class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final RankingFragment fragment;

    public RankingRefreshListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.swipeRefresh.setRefreshing(true);
        // Without a context or a network, the cached response is kept, and loadRankings still runs
        // with it in place.
        if (fragment.getContext() != null && ColorParser.isNetworkAvailable(fragment.getContext())) {
            SocketHelper helper = WikiQuizApplication.serviceLocator;
            ((WikiQuizApplication) TranslatedApplication.instance).getClass();
            LocalStore.getInstance().getClass();
            LocalStore.removeResponse("RANKING_GENERAL");
        }
        fragment.loadRankings(false);
    }
}
