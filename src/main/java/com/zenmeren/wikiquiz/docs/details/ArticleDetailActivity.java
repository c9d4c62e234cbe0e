/*
 * Shows an article as a web page and reports it as completed once the page posts "article_bottom".
 * setupBackButton builds the WebView, its client and a JavaScript bridge; onDataReady and onResume
 * load the document's subject as the page URL. At each page start the client injects a script that
 * relays window message events to JsBridge, which tells the shared SocketHelper.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.docs.detail.DocumentActivity;
import model2.Content;
import app.model.LessonUnit;
import app.session.SocketHelper;
import app.ui.Strings;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.net.URISyntaxException;

public class ArticleDetailActivity extends DocumentActivity {

    public static final int DEFAULT_FLAG = 0;
    public WebView webView;

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final void onEmptyResult() {

    }

    @Override
    public final void onDocumentUpdated() {
        setupBackButton();
    }

    @Override
    public final void onShowAnimationPath(Content receivedDocument, long docId) {

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupBackButton() {
        super.setupBackButton();
        // The WebView is only assigned here, which is why onDataReady and onResume check it for
        // null before loading.
        webView = (WebView) findViewById(R.id.webview);

        webView.setBackgroundColor(Color.WHITE);
        webView.setInitialScale(100);

        WebSettings b = webView.getSettings();
        b.setMediaPlaybackRequiresUserGesture(false);
        b.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        b.setJavaScriptEnabled(true);
        b.setJavaScriptCanOpenWindowsAutomatically(true);
        b.setLoadWithOverviewMode(true);
        b.setUseWideViewPort(true);
        b.setBuiltInZoomControls(true);
        b.setDisplayZoomControls(false);
        b.setSupportZoom(true);
        b.setLoadsImagesAutomatically(true);
        b.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        b.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Loading is dismissed as soon as a page starts rather than when it finishes.
                dismissLoading();
                // Forward messages posted to the page to the JS bridge
                webView.loadUrl("javascript:(function() {window.parent.addEventListener ('message', function(event) { injectedObject.receiveMessage(event.data);});})()");
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error shows the error dialog and ends the activity.
                showDialogAndFinish(ArticleDetailActivity.this,  Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("intent://")) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    if(intent != null) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if(fallbackUrl != null) {
                            webView.loadUrl(fallbackUrl);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // The name must stay "injectedObject", since the script injected in onPageStarted calls
        // it. Methods marked @JavascriptInterface run on a WebView background thread, not the UI
        // thread.
        webView.addJavascriptInterface(new JsBridge(), "injectedObject");

    }

    @Override
    public final void onDataReady() {
        showLoading();
        if(webView != null)
            webView.loadUrl(document.getSubject());
    }

    @Override
    public final void onRefreshDone() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With showsDetails the page is hidden and nothing is loaded; otherwise viewing of the
        // document is started on the shared helper.
        if (showsDetails)
            findViewById(R.id.webview).setVisibility(View.GONE);
        else
            WikiQuizApplication.serviceLocator.startViewing(this, document);

    }

    @Override
    public final void onPause() {
        super.onPause();
        dismissLoading();
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With no eventAction the page is reloaded on every resume, so returning to the screen
        // loads the article again from its start.
        if(eventAction == null) {
            showLoading();
            if(webView != null)
                webView.loadUrl(document.getSubject());
            if(webView != null)
                webView.onResume();
        }

    }

    public final class JsBridge {

        @JavascriptInterface
        public void receiveMessage(String data) {
            // Only the exact message "article_bottom" marks the article as completed; any other
            // posted message is ignored.
            if (data.equals("article_bottom")) {
                final SocketHelper s = WikiQuizApplication.serviceLocator;
                s.setCompleted(ArticleDetailActivity.this, document);
            }
        }
    }

    @Override
    public final View getActionButton() {
        // The WebView itself is returned as the action button.
        return webView;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_article_detail;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_article_detail;
    }

}
