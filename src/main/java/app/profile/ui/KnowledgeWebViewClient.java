/*
 * WebViewClient for the profile knowledge WebView: URLs under the application's webservicesUrl
 * load in place and all other URLs are overridden. The page start and page finish callbacks do
 * nothing.
 */
package app.profile.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;
import app.session.SocketHelper;

public final class KnowledgeWebViewClient extends WebViewClient {

    // Only web services URLs are loaded inside the WebView
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SocketHelper service = WikiQuizApplication.serviceLocator;
        String webservicesUrl = ((WikiQuizApplication) TranslatedApplication.instance).webservicesUrl;
        // Returning true stops the WebView from loading the URL itself, so a URL starting with
        // webservicesUrl returns false and loads, and any other URL returns true and stays
        // unloaded.
        return !url.startsWith(webservicesUrl);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }
}
