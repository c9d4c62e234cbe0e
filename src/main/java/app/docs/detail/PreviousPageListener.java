package app.docs.detail;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

import app.viewer.OnPreviousPageListener;

public final class PreviousPageListener implements OnPreviousPageListener {
    public final WebDetailActivity activity;

    public PreviousPageListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override // app.viewer.OnPreviousPageListener
    public final void onPreviousPage() {
        WebDetailActivity webDetailActivity = this.activity;
        // Steps back one page, clamped at 0, so page 0 stays on 0. Unlike the next-page listener,
        // this does not call updatePageControls.
        webDetailActivity.pageView.showPage(Math.max(0, webDetailActivity.currentPage - 1));
    }
}
