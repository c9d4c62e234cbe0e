package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathStartClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathStartClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Same action as the item listener: opens the current item content.
        this.activity.openDocument(this.activity.pathPresenter.currentItem.content, false);
    }

}
