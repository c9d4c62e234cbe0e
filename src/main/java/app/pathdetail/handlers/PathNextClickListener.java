/*
 * Advances the activity's selectedWizardStep by one and opens the wizard screen on that step's
 * content. It hands the activity's presenter over through a static field and slides the new screen
 * in from the right.
 */
package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.parfois.linky.R;

public final class PathNextClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathNextClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The step is raised first, so getContent and the wizard both get the new index. Example:
        // from step 2 the wizard opens content 3 as step 3 of getContentCount().
        ++this.activity.selectedWizardStep;
        // Set before start, so the field already holds this presenter when the wizard is launched.
        PathDetailWizardActivity.sharedPresenter = this.activity.pathPresenter;
        PathDetailWizardActivity.start(
                this.activity,
                this.activity.pathPresenter.getContent(this.activity.selectedWizardStep),
                this.activity.selectedWizardStep,
                this.activity.pathPresenter.getContentCount(), 4);
        this.activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

}
