/*
 * Scroll listener for picture questions. On expand, once isRanked is set and a questionTimer is
 * running, it cancels that timer, hides both progress bars, reveals the answer buttons and
 * schedules the next step. It also closes the zoom container and returns to portrait. On collapse
 * it folds the header, but only when the answer list sits at its top.
 */
package app.quiz2;

import android.view.View;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

import app.ui3.BaseActivity;

public final class ScrollListener
implements RelativeScrollLayout.OnScrollListener {
    public final BaseQuestionPresenter screen;

    public ScrollListener(BaseQuestionPresenter basePlayScreen) {
        this.screen = basePlayScreen;
    }

    @Override
    public final void onExpand() {
        if (this.screen.isRanked) {
            this.screen.expandHeader();
            // Because questionTimer is cleared after it is cancelled, this block runs at most once
            // per timer. Later expands only expand the header.
            if (this.screen.questionTimer != null) {
                this.screen.questionTimer.cancel();
                this.screen.questionTimer = null;
                this.screen.screen.getProgressBar4().setVisibility(View.GONE);
                this.screen.screen.getProgressBar3().setVisibility(View.GONE);
                BaseQuestionPresenter.animateButtons(this.screen);
                this.screen.hideOverlay();
                this.screen.scheduleNext(false, true);
                this.screen.expandHeader();
                this.screen.screen.getViewGroup18().setVisibility(View.GONE);
                ((BaseActivity) this.screen.screen).setRequestedOrientation(1);
            }
        }
    }

    @Override
    public final void onCollapse() {
        // canScrollVertically(-1) is false when the answers list is already at its top, so the
        // header collapses only in that case.
        if (!this.screen.screen.getCustomAnswersScrollView().canScrollVertically(-1)) {
            this.screen.collapseHeader(null);
        }
    }
}
