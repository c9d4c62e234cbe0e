/*
 * Web view client for the knowledge chart that lets the WebView load only URLs starting with the
 * application's webservicesUrl itself. Its page start and finish callbacks do nothing.
 */
package app.challenges;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.app.TranslatedApplication;
import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class PlayWebViewClient extends WebViewClient {

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    // Only pages outside the web services address are handled by the system
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;
        // Returning true stops this WebView from loading the URL, so links outside webservicesUrl
        // are not followed inside the chart.
        return !url.startsWith(app.webservicesUrl);
    }
}
