/*
 * WebView client that keeps only web-services pages inside the view. A URL that starts with the
 * application's webservicesUrl returns false and loads in the WebView; any other URL returns true
 * and is not loaded there. The page start and finish callbacks do nothing.
 */
package app.docs.detail;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;
import app.session.SocketHelper;

public final class MapWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
        // For example, a link under webservicesUrl gives false and loads here, while any other
        // host gives true and the view stays on its page.
        return !str.startsWith(((WikiQuizApplication) TranslatedApplication.instance).webservicesUrl);
    }
}
