/*
 * Shows a given URL in a WebView as one quiz screen. Once the view exists it enables scripts,
 * cookies, DOM storage and file access, installs FragmentWebViewClient for navigation and script
 * injection, FragmentDownloadListener for downloads and FileJsInterface as the bridge, then loads
 * the URL once with JSON, language, version and token headers. Those classes read url and webView
 * back from this fragment, so webView is set up before the page load starts.
 */
package app.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.analytics.LocalStore;
import app.challenges.BaseQuizFragment;
import app.data.result.ServiceRequest;
import app.model.QuizSettings;
import app.ui.SessionManager;

import com.parfois.linky.R;

import java.util.HashMap;
import java.util.Map;

public final class ExternalUrlFragment extends BaseQuizFragment {

    /**
     * Also the prefix FragmentWebViewClient compares links against to decide whether they stay in
     * this WebView.
     */
    public final String url;
    /**
     * Null until onViewCreated runs.
     */
    public WebView webView;

    public ExternalUrlFragment(String url) {
        this.url = url;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_external_url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_external_url, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (QuizSettings.getInstance().layoutStyleNew()) {
            float scale = getResources().getDisplayMetrics().density;
            // 75 dp converted to pixels with truncation: at density 2.0 the bottom padding is 150
            // px, at 2.625 it is 196.
            int margin = (int)(75 * scale);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), margin);
        }

        webView = view.findViewById(R.id.webview);
        webView.setWebViewClient(new FragmentWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this call needs the WebView instance,
        // not only the global manager.
        cm.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // The listener gets this same CookieManager so requests it hands to DownloadManager can
        // carry the page's cookies.
        webView.setDownloadListener(new FragmentDownloadListener(this, cm));
        // The name Android must match the window.Android object that the injected scripts call.
        webView.addJavascriptInterface(new FileJsInterface(requireContext()), "Android");
        // These headers go only with this first load; later in-app navigations made by
        // FragmentWebViewClient call loadUrl without them.
        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Content-Type", "application/json; charset=UTF-8");
        extraHeaders.put("Language", LocalStore.getInstance().getLanguage());
        extraHeaders.put("appversion", "10");
        extraHeaders.put("world-token", ServiceRequest.getWorldToken());
        extraHeaders.put("Accept", "application/json");
        if (SessionManager.getInstance().isLoggedIn()) {
            extraHeaders.put("X-WSSE", SessionManager.getInstance().buildWsseHeader());
        }

        webView.loadUrl(url, extraHeaders);
    }
}
