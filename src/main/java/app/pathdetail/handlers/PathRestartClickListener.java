/*
 * Click handler that restarts a path from its first item. It reads the activity's pathPresenter at
 * click time, so it follows whatever presenter the activity holds at that moment. The branch case
 * hands the presenter to the wizard and slides in from the right. Any other case opens the first
 * item in the same activity.
 */
package app.pathdetail.handlers;

import android.view.View;

import model2.Content;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.parfois.linky.R;

/**
 * Starts at the path's first item: branch navigation opens the wizard at step 1 of itemCount, and
 * any other mode opens that item directly.
 */
public final class PathRestartClickListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public PathRestartClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PathDetailActivity activity = this.activity;
        if (activity.pathPresenter.isNavigationBranch()) {
            // The presenter is published through a static field before start is called, so it is
            // already in place when the wizard is launched.
            PathDetailWizardActivity.sharedPresenter = activity.pathPresenter;
            PathDetailWizardActivity.start(activity, activity.pathPresenter.getItemAt(0), 1, activity.pathPresenter.itemCount(), 4);
            // Applies the enter-from-right and exit-to-left animations to the transition that
            // start has just begun.
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            // The first item is fetched again here, and its hidden flag is changed on that Content
            // object before it is opened.
            Content c = activity.pathPresenter.getItemAt(0);
            // The item is flagged hidden unless the path holds a single item.
            c.hidden = !activity.pathPresenter.isSingleItem();
            activity.openDocument(c, false);
        }
    }
}
