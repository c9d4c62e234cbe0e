package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.parfois.linky.R;

import model2.Content;

public final class PathStepClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathStepClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Wizard mode passes the presenter through a static field before launch, so the wizard screen
     * reads that same presenter. The first content opens as step 1; the last argument is 4.
     */
    @Override
    public void onClick(View v) {
        // Should display the first content in the step
        if (this.activity.pathPresenter.isWizardMode()) {
            // Start wizard activity
            PathDetailWizardActivity.sharedPresenter = this.activity.pathPresenter;
            PathDetailWizardActivity.start(
                    this.activity,
                    this.activity.pathPresenter.getContent(0),
                    1,
                    this.activity.pathPresenter.getContentCount(),
                    4
            );
            this.activity.overridePendingTransition(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left
            );
        } else {
            Content content = this.activity.pathPresenter.getContent(0); // clicking the first item of the step
            // Content is marked hidden unless the path holds a single item, as in
            // PathRestartClickListener.
            content.hidden = !this.activity.pathPresenter.isSingleItem();
            this.activity.openDocument(content, false);
        }
    }

}
