/*
 * On click, opens the presenter's test content in the path activity, passing false as
 * openDocument's second argument as the other path buttons do.
 */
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
        // Retrying the test opens the path's test content.
        this.activity.openDocument(this.activity.pathPresenter.test.content, false);
    }

}
