/*
 * Steps the path wizard back by opening the item two before selectedWizardStep in the first
 * section.
 */
package listeners;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import java.util.List;

import model2.Content;

/**
 * Arrow of the path wizard: opens the item before the current one (selectedWizardStep points past the current item). Nothing happens outside the section.
 */
public final class WizardPreviousClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    public WizardPreviousClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List items = activity.pathPresenter.sections.get(0).getItems();
        // Step 3 gives index 1, while steps 0 and 1 give negatives, which the bounds check turns
        // into no action.
        int index = activity.selectedWizardStep - 2;
        if (index >= 0 && index < items.size()) {
            activity.openDocument((Content) items.get(index), false);
        }
    }
}
