/*
 * Loads the chart URL into the activity's web view, then advances the view mode and updates the
 * RADAR mode strings and the secondary toolbar.
 */
package app.knowledge.tasks;

import android.view.View;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

public final class WebPageShowTask implements Runnable {
    public final MyKnowledgeActivity activity;
    public final String url;

    public WebPageShowTask(MyKnowledgeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        MyKnowledgeActivity activity = this.activity;
        activity.webView.setInitialScale(1);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
        activity.webView.setLayerType(1, null);
        activity.webView.loadUrl(url);
        int mode = activity.viewMode;
        // Mode 2 drops to 1 and any other value rises by one: 0 gives 1, 1 gives 2, 2 gives 1.
        if (mode == 2) {
            mode--;
            activity.viewMode = mode;
        } else {
            activity.viewMode = mode + 1;
        }
        if (activity.viewMode == 2) {
            activity.secondaryMode = "RADAR";
            if (!activity.primaryMode.equals("RADAR")) {
                activity.secondaryToolbar.setVisibility(View.VISIBLE);
            }
        } else {
            activity.primaryMode = "RADAR";
        }
    }
}
