/*
 * Drives the activity's WebView. A finished page hides the progress overlay and shows the view,
 * and a load error shows a titled error dialog. URLs under the application's web-service base load
 * inside the WebView, and others are not loaded by it.
 */
package app.obravex.listeners;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.Strings;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.parfois.linky.R;

public final class AddContentWebViewClient extends WebViewClient {

    public final AddObraVexActivity activity;

    public AddContentWebViewClient(AddObraVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.hideProgressOverlay();
        activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showTitledDialog(activity, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));

    }

    /**
     * The application instance must be a WikiQuizApplication or the cast throws; returning false
     * lets the WebView load the URL itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // only the application's own web service URLs are loaded inside the WebView
        return !url.startsWith(((WikiQuizApplication) TranslatedApplication.instance).webservicesUrl);
    }
}
