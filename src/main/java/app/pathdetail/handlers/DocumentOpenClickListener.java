/*
 * Opens the path's assessment document when its view is tapped, passing true as openDocument's
 * second argument.
 */
package app.pathdetail.handlers;

import android.view.View;

import app.model.TestWrapper;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class DocumentOpenClickListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public DocumentOpenClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Prefers the game assessment and falls back to the plain assessment when it is null;
        // wrapper.content is then dereferenced, so one of the two must be set.
        TestWrapper wrapper = activity.pathPresenter.gameAssessment == null ? activity.pathPresenter.assessment : activity.pathPresenter.gameAssessment;
        activity.openDocument(wrapper.content, true);
    }
}
