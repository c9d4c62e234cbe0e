/*
 * Turns a chart service result into a full chart URL and readies the activity's web view for it.
 * The list gives way to the web view, which is reset and configured. Then a WebPageShowTask that
 * loads the URL is posted.
 */
package app.knowledge.tasks;

import android.view.View;

import app.data.result.ServiceResult;
import app.ui.ChartUrlBuilder;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

import app.chart.ChartRequest;

public final class WebPageLoadTask implements Runnable {
    public final MyKnowledgeActivity activity;
    public final ServiceResult response;

    public WebPageLoadTask(MyKnowledgeActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        ChartRequest request = (ChartRequest) this.response;
        MyKnowledgeActivity activity = this.activity;
        // The URL uses the mode "full", the activity's saved height and category id, and the
        // result's token; all other arguments are null.
        String url = ChartUrlBuilder.buildChartUrl("full", activity.savedHeight, activity.savedCategoryId, null, null, null, request.token, null);
        // The list is hidden and the web view takes its
        // place.
        activity.recyclerView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.setBackgroundColor(activity.backgroundColor);
        activity.webView.clearCache(true);
        activity.webView.clearHistory();
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setUseWideViewPort(true);
        activity.webView.setScrollbarFadingEnabled(true);
        activity.webView.setOnTouchListener(new MoveTouchListener());
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the chart is fetched from the network each
        // time.
        activity.webView.getSettings().setCacheMode(2);
        activity.webView.post(new WebPageShowTask(activity, url));
    }
}
