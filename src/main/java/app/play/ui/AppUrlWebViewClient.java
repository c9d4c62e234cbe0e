/*
 * Keeps a WebView on pages under the application's webservicesUrl. Any navigation passed to
 * shouldOverrideUrlLoading whose URL lacks that prefix is cancelled, and matching URLs load
 * normally.
 */
package app.play.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;
import app.session.SocketHelper;

public final class AppUrlWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SocketHelper sessionState = WikiQuizApplication.serviceLocator;
        // Returning true consumes the navigation, so the WebView stays on its current page;
        // returning false lets the URL load.
        if (!url.startsWith(((WikiQuizApplication) TranslatedApplication.instance).webservicesUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }
}
