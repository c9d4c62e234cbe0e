/*
 * Shows a web page stored on an item inside a WebView. onCreate reads "item_id" from the launching
 * intent and looks the item up in WorldTabTableImpl. It takes the title and URL from the item,
 * configures the WebView, and loads the URL with headers for language, world token and, when
 * logged in, WSSE. ExternalWebViewClient reads this activity's url and webView. Back presses walk
 * the WebView history before leaving the activity.
 */
package com.zenmeren.wikiquiz.external_url;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.parfois.linky.R;

import app.ui3.BaseActivity;
import app.model.FragmentFactory;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.model.WorldTabTableImpl;
import app.data.result.ServiceRequest;
import app.analytics.LocalStore;
import app.ui.SessionManager;
import app.webview.ExternalUrlDownloadListener;
import app.webview.FileJsInterface;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class ExternalURLActivity extends BaseActivity {

    /**
     * This is the item's address. ExternalWebViewClient also uses it as the prefix that decides
     * which links stay inside the WebView.
     */
    public String url;
    public static final int DEFAULT_ITEM_ID = 0;
    public int itemId = 0;
    public WebView webView;




    @Override
    public final int getLayoutResId() {
        return R.layout.activity_external_url;
    }



    @Override
    public final void onBackPressed() {

        // When the page has history, back steps to the previous page; otherwise the activity
        // closes normally.
        if (webView != null && webView.canGoBack()) {

            webView.goBack();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra, finish() only schedules closing. onCreate carries on with itemId 0.
        if (intent.hasExtra("item_id")) {
            itemId = intent.getIntExtra("item_id", Integer.MIN_VALUE);
        } else {
            finish();
        }
        // If the lookup returns null, all WebView setup is skipped and no page is loaded.
        FragmentFactory item = (FragmentFactory) WorldTabTableImpl.instance.findById((long) itemId);

        if (item != null) {
            super.setTitle(item.getName());
            // The URL is taken from the item's values map under the schema's URL column and cast
            // to String.
            url = (String) item.values.get(item.schema.urlColumn);
            item.getName();
            webView = findViewById(R.id.webview);

            View contentView = findViewById(android.R.id.content);
            QuizSettings.getInstance();
            // The 75dp bottom padding is converted with the display density. At density 3.0, for
            // example, that is 225 px. It applies only when layoutStyle equals "newLayout".
            if (ItemBase.layoutStyle.equals("newLayout")) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), (int) (75 * getResources().getDisplayMetrics().density)); // 75dp convertido a píxeles
            }

            // The client must be set before loadUrl so that later navigations go through its
            // shouldOverrideUrlLoading.
            webView.setWebViewClient(new ExternalWebViewClient(this));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // CookieManager is process-wide. Third-party cookies are enabled for this WebView
            // only.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.setAcceptThirdPartyCookies(webView, true);


            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setJavaScriptEnabled(true);


            // The script injected by ExternalWebViewClient calls registerBlobUrl,
            // registerContentDisposition and logMessage on the object registered here under the
            // name "Android".
            webView.setDownloadListener(new ExternalUrlDownloadListener(this));
            webView.addJavascriptInterface(new FileJsInterface(this), "Android");

            // These headers go only with this first loadUrl. Later navigations reloaded by
            // ExternalWebViewClient pass no headers.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=UTF-8");
            headers.put("Language", LocalStore.getInstance().getLanguage());
            headers.put("appversion", "10");

            headers.put("world-token", ServiceRequest.getWorldToken());
            Logger2.debug("[LANGUAGE REQUEST]: " + LocalStore.getInstance().getLanguage());
            headers.put("Accept", "application/json");
            // The X-WSSE header is added only for a logged-in session.
            if (SessionManager.getInstance().isLoggedIn()) {
                headers.put("X-WSSE", SessionManager.getInstance().buildWsseHeader());
            }

            webView.loadUrl(url,headers);

        }

    }
}
