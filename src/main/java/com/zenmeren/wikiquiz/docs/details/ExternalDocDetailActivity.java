/*
 * Shows an external document's url in a web view over the document's bottom sheet, or only the
 * details when showsDetails is set. setupBackButton, also run whenever the document updates, finds
 * and configures the web view. onDataReady loads the url under the progress overlay. The web
 * client hides that overlay when the page finishes, and on a failure shows an error dialog that
 * closes the screen.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.docs.detail.DocumentActivity;
import app.model.LessonUnit;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import model2.Content;
import text.StringUtils;

/**
 * Detail of an external document: the page at its url, with the document's bottom sheet. It is
 * opened only while online.
 */
public class ExternalDocDetailActivity extends DocumentActivity {

    public WebView webView;

    @Override
    public final LessonUnit getPath() {
        // No lesson path belongs to this screen.
        return null;
    }

    @Override
    public final void onDocumentUpdated() {
        setupBackButton();
    }

    @Override
    public final void onShowAnimationPath(Content receivedDocument, long docId) {
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        // The web view is looked up here, so it stays null until this method has run.
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.WHITE);

        WebSettings settings = webView.getSettings();
        // Media may start playing without a tap; zoom is by pinch only, with the on-screen buttons
        // hidden.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressOverlay();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error ends the screen after the dialog.
                showDialogAndFinish(ExternalDocDetailActivity.this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
            }
        });
    }

    @Override
    public final void onDataReady() {
        // Before the web view exists, or for a document without a url, nothing loads and the
        // overlay is never shown.
        if (webView == null || StringUtils.isEmpty(document.getUrl())) {
            return;
        }
        showProgressOverlay();
        webView.loadUrl(document.getUrl());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showsDetails) {
            // In details mode only the sheet is shown.
            findViewById(R.id.webview).setVisibility(View.GONE);
        } else {
            WikiQuizApplication.serviceLocator.startViewing(this, document);
            // Opened from a list the document is at hand; a path item waits for its GET_PATH_ITEM
            // answer (ActivityEventRunnable), which calls onDataReady.
            if (pathItemId == null) {
                onDataReady();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The overlay goes when the screen leaves the front, even if the page never finished.
        hideProgressOverlay();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final View getActionButton() {
        return webView;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_external_doc_detail;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_external_doc_detail;
    }
}
