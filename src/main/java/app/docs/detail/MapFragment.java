/*
 * Quiz tab that shows a document's chart in a WebView. onCreateView reads the document id,
 * configures the web view, shows a progress overlay and starts the chart request. onSuccess runs
 * the base handling, then posts a ChartLoadTask, which hides the overlay and loads the chart URL.
 * The handler and webView are only assigned in onCreateView, so a response must not arrive before
 * that.
 */
package app.docs.detail;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ui.Strings;

import app.challenges.BaseQuizFragment;

import api.ApiRequest;
import api.ResponseParser;
import app.data.result.ServiceResult;

public class MapFragment extends BaseQuizFragment {
    public Long documentId;
    public Handler handler;
    public WebView webView;

    @Override
    public final int getLayoutResId() {
        return com.parfois.linky.R.layout.fragment_map;
    }

    @Override // app.challenges.BaseQuizFragment
    public final String getTitle() {
        return Strings.getString(com.parfois.linky.R.string.TR_MI_MAPA);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        BaseBundle baseBundle = getArguments();
        if (baseBundle != null) {
            // Without arguments documentId stays null, and that null is what reaches the chart URL
            // builder.
            this.documentId = Long.valueOf(baseBundle.getLong("DOCUMENT_ID"));
        }
        this.handler = new Handler();
        WebView webView = (WebView) this.rootView.findViewById(com.parfois.linky.R.id.webview_knowledge);
        this.webView = webView;
        // Clearing the cache together with cache mode 2 (LOAD_NO_CACHE) makes each chart load come
        // from the network.
        webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.getSettings().setCacheMode(2);
        this.webView.setInitialScale(1);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the web view renders in software.
        this.webView.setLayerType(1, null);
        this.webView.setWebViewClient(new MapWebViewClient());
        showProgressOverlay();
        executeRequest(new ApiRequest(2), new ResponseParser(2), this);
        return this.rootView;
    }

    @Override
    public final void onSuccess(ServiceResult result, String requestCode) {
        try {
            // If the base handling throws, the trace is printed and no task is posted, so the
            // overlay stays visible.
            super.onSuccess(result, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Posted through the handler created in onCreateView, so the view work runs on that
        // thread.
        this.handler.post(new ChartLoadTask(this, result, requestCode));
    }
}
