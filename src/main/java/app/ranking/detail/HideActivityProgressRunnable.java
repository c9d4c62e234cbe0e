/*
 * Hides the activity's third progress wheel with GONE, so it stops taking layout space; it touches
 * a view, so it belongs on the main thread.
 */
package app.ranking.detail;

import android.view.View;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

public final class HideActivityProgressRunnable implements Runnable {

    public final RankingDetailGroupActivity activity;

    public HideActivityProgressRunnable(final RankingDetailGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressWheel3.setVisibility(View.GONE);
    }
}
