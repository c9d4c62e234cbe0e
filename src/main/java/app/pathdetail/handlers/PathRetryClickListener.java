/*
 * On click, opens the presenter's primaryMaterial in the path activity with false as
 * openDocument's second argument. The document comes from the presenter field, not from the
 * clicked view.
 */
package app.pathdetail.handlers;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathRetryClickListener implements View.OnClickListener
{

    private final PathDetailActivity activity;

    public PathRetryClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the path's important material.
        this.activity.openDocument(this.activity.pathPresenter.primaryMaterial, false);
    }

}
