/*
 * Shows an external link's first preview full screen in a web view. The preview's title is loaded
 * as html unless the preview is a summary or has no title, in which case its url is loaded. launch
 * passes the document and its display options as extras. onCreate turns on immersive mode and
 * hides the system bars, onResume hides them again, and setupBackButton, also run on each document
 * update, configures the web view that onDataReady fills.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.data.result.ApiConfig;
import app.docs.detail.DocumentActivity;
import app.docs.detail.HideSystemUiRunnable;
import app.model.Folder;
import app.model.JsonItem;
import app.model.LessonUnit;
import app.model.LinkPreview;
import app.model.QuizResult;
import app.model.TileSettings;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import model2.Content;
import text.StringUtils;

/**
 * Full-screen detail of an external content (a link with its preview): the preview's html, or the
 * link itself when the preview is only a summary.
 */
public class ObraVexDetailActivity extends DocumentActivity {

    public WebView webView;

    public static void launch(boolean inDialog, Context context, Content document, Folder folder, TileSettings visualMode,
                              QuizResult documentGame, JsonItem documentAuthor, String eventAdvancedView) {
        // document must not be null, and context must be an Activity because of the cast below.
        Intent intent = new Intent(context, ObraVexDetailActivity.class);
        intent.putExtra("DOCUMENT", document);
        intent.putExtra("IN_DIALOG", inDialog);
        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
        intent.putExtra("SECTION_NAME", document.typeLabel);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("VISUAL_MODE", visualMode);
        intent.putExtra("DOCUMENT_GAME", documentGame);
        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor);
        // The fade replaces the default transition for the screen just started, so it is called
        // right after startActivity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** The preview that DeepLinkHandler chose this screen for, or null. */
    public final LinkPreview getPreview() {
        // Only the first preview is used; an empty list gives null, and onDataReady then loads
        // nothing.
        return document.getPreviews().size() > 0 ? document.getPreviews().get(0) : null;
    }

    @Override
    public final LessonUnit getPath() {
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
        // Looked up here, so webView stays null and onDataReady does nothing until this method has
        // run.
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.WHITE);

        WebSettings settings = webView.getSettings();
        // Media may start without a tap; zoom is by pinch only, with the on-screen buttons hidden.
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
                showDialogAndFinish(ObraVexDetailActivity.this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
            }
        });
    }

    @Override
    public final void onDataReady() {
        LinkPreview preview = getPreview();
        if (webView == null || preview == null) {
            return;
        }
        // The overlay stays up until onPageFinished hides it, or an error closes the screen.
        showProgressOverlay();
        // As in the editor: html is shown against the API base url, a summary opens its link.
        if (!StringUtils.isEmpty(preview.getTitle()) && !"summary".equals(preview.getDescription())) {
            // A title holding an html fragment with description "article" is rendered from the
            // string, with relative links resolved against ApiConfig.baseUrl; the same preview
            // with description "summary", or with an empty title, loads getUrl() instead.
            webView.loadDataWithBaseURL(ApiConfig.baseUrl, preview.getTitle(), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(preview.getUrl());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // immersiveMode is set before the first HideSystemUiRunnable is posted, and that runnable
        // runs only after onCreate returns.
        immersiveMode = true;
        if (showsDetails) {
            // In details mode the web view is hidden and only the sheet shows.
            findViewById(R.id.webview).setVisibility(View.GONE);
        } else {
            WikiQuizApplication.serviceLocator.startViewing(this, document);
            // Opened from a list the document is at hand; a path item waits for its GET_PATH_ITEM
            // answer (ActivityEventRunnable), which calls onDataReady.
            if (pathItemId == null) {
                onDataReady();
            }
        }
        mainHandler.post(new HideSystemUiRunnable(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The bars come back after a dialog or another screen; the content stays full screen.
        mainHandler.post(new HideSystemUiRunnable(this));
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
        return R.id.activity_obravex_detail;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_obravex_detail;
    }
}
