/*
 * Runnable that, when run, opens the DialogUtils update dialog over the stored
 * MyKnowledgeActivity.
 */
package app.knowledge.tasks;

import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

public final class ShowRadarTask implements Runnable {
    public final MyKnowledgeActivity activity;

    public ShowRadarTask(MyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogUtils.showUpdateDialog(activity);
    }
}
