/*
 * Loads the next page of an ExternalAssetActivity once its ScrollView reaches the bottom, choosing
 * the load by the activity's mode.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

public final class PaginationScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ScrollView scrollView;
    public final ExternalAssetActivity activity;

    public PaginationScrollListener(ExternalAssetActivity activity, ScrollView scrollView) {
        this.scrollView = scrollView;
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        // Zero means the view is scrolled exactly to the end: a last child with bottom 2400, a
        // height of 800 and scrollY 1600 gives 0.
        int diff = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

        if (diff == 0) {
            // The page is incremented before dispatch, and also for a mode other than 0, 1 or 2,
            // where nothing is loaded.
            activity.page++;
            switch (activity.mode) {
                case 0:
                    activity.loadTags(activity.page);
                    break;
                case 1:
                    ExternalAssetActivity.searchAssets(activity.page, activity, activity.lastQuery);
                    break;
                case 2:
                    activity.loadAssetsByTag(activity.page, activity.query);
                    break;
            }
        }
    }

}
