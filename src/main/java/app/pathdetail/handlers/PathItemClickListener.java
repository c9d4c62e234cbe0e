package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathItemClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathItemClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the assessment (or, without one, the game assessment) shown before the course, never hidden.
        this.activity.openDocument((this.activity.pathPresenter.assessment != null ? this.activity.pathPresenter.assessment : this.activity.pathPresenter.gameAssessment).content, false);
    }

}
