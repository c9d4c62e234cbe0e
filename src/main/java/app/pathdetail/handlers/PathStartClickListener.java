/*
 * On click, opens the presenter's item at index 0 in the path activity with false as
 * openDocument's second argument. The clicked view itself is ignored.
 */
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
        // Starting the course opens its first item.
        this.activity.openDocument(this.activity.pathPresenter.getItemAt(0), false);
    }

}
