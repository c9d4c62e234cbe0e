package app.challenges;

import android.view.View;

public final class HideViewAction implements Runnable {

    public final RankingFragment fragment;

    public HideViewAction(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The container is hidden and takes no layout space.
        fragment.progressContainer5.setVisibility(View.GONE);
    }
}
