/*
 * Moves the activity's selectedWizardStep back by one and reopens the wizard on that step's
 * content. The presenter is passed through the static sharedPresenter field first, and the screen
 * uses the same enter-from-right transition as the next button.
 */
package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.parfois.linky.R;

public final class PathPreviousClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathPreviousClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Lowered before the call, so the wizard gets the new index: from step 3 it opens content
        // 2 as step 2.
        --this.activity.selectedWizardStep;
        PathDetailWizardActivity.sharedPresenter = this.activity.pathPresenter;
        PathDetailWizardActivity.start(
                this.activity,
                this.activity.pathPresenter.getContent(this.activity.selectedWizardStep),
                this.activity.selectedWizardStep,
                this.activity.pathPresenter.getContentCount(), 4);
        this.activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

}
