/*
 * Click handler that finds the item for the current wizard step in the first path section and
 * hands it to PathItemWizardClickListener, which opens it.
 */
package listeners;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import java.util.List;

import app.pathdetail.handlers.PathItemWizardClickListener;

import model2.Content;

/**
 * Arrow of the path wizard: opens the next item of the path's first section, the one at selectedWizardStep (the first
 * one at the start), as a step of the wizard. Nothing happens outside the section.
 */
public final class WizardNextClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    public WizardNextClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presenter must have at least one section, or get(0) throws.
        List items = activity.pathPresenter.sections.get(0).getItems();
        // Before the first step (-1, the start square) the next item is the first one.
        int index = Math.max(activity.selectedWizardStep, 0);
        // An index at or past the end of the list, such as step 5 of 5 items, does nothing.
        if (index < items.size()) {
            new PathItemWizardClickListener(activity, (Content) items.get(index)).onClick(v);
        }
    }
}
