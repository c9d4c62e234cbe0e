/*
 * Runnable that, when run, opens the DialogUtils maintenance dialog over the stored
 * MyKnowledgeActivity.
 */
package app.knowledge.tasks;

import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

public final class ShowCategoriesTask implements Runnable {
    public final MyKnowledgeActivity activity;

    public ShowCategoriesTask(MyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogUtils.showMaintenanceDialog(activity);
    }
}
