/*
 * WebView client that lets the WebView load only URLs beginning with the application's
 * webservicesUrl.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;

public final class LinkWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the load, so any URL outside webservicesUrl does not open in this
        // WebView.
        return ! url.startsWith(((WikiQuizApplication) TranslatedApplication.instance).webservicesUrl);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }
}
