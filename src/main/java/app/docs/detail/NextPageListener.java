package app.docs.detail;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

import app.viewer.OnNextPageListener;

/**
 * Next-page callback for the web detail activity. It shows the next page, then updates the page
 * controls; in that order, the controls reflect the page just shown.
 */
public final class NextPageListener implements OnNextPageListener {
    public final WebDetailActivity activity;

    public NextPageListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override // app.viewer.OnNextPageListener
    public final void onNextPage() {
        WebDetailActivity webDetailActivity = this.activity;
        webDetailActivity.showNextPage();
        webDetailActivity.updatePageControls();
    }
}
