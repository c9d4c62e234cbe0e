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
        // Opens the presenter's current item content, never hidden.
        this.activity.openDocument(this.activity.pathPresenter.currentItem.content, false);
    }

}
