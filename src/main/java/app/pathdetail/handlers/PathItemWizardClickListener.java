/*
 * Opens a tapped path item in the step-by-step wizard when the path uses branch navigation, or
 * directly as a document otherwise.
 */
package app.pathdetail.handlers;

import android.view.View;

import model2.Content;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.parfois.linky.R;

public final class PathItemWizardClickListener implements View.OnClickListener {
    public final Content item;
    public final PathDetailActivity activity;

    public PathItemWizardClickListener(PathDetailActivity activity, Content item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PathDetailActivity activity = this.activity;
        if (activity.pathPresenter.isNavigationBranch()) {
            // The presenter is stored in the wizard's static field before start, and the total
            // item count is read back from it; the item's order is passed along, and a
            // right-to-left slide follows.
            PathDetailWizardActivity.sharedPresenter = activity.pathPresenter;
            PathDetailWizardActivity.start(activity, this.item, this.item.order, PathDetailWizardActivity.sharedPresenter.itemCount(), 4);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            activity.openDocument(this.item, false);
        }
    }
}
