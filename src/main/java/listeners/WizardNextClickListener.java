package listeners;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import java.util.List;

import model2.Content;

/**
 * Arrow of the path wizard: opens the next item of the path's first section, the one at selectedWizardStep. Nothing happens outside the section.
 */
public final class WizardNextClickListener implements View.OnClickListener {

    public final PathDetailActivity activity;

    public WizardNextClickListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List items = activity.pathPresenter.sections.get(0).getItems();
        int index = activity.selectedWizardStep - 0;
        if (index >= 0 && index < items.size()) {
            activity.openDocument((Content) items.get(index), false);
        }
    }
}
