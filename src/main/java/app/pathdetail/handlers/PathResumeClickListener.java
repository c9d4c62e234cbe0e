package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathResumeClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathResumeClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Resumes by opening the current item content, as start and item do.
        this.activity.openDocument(this.activity.pathPresenter.currentItem.content, false);
    }

}
