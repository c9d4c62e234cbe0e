/*
 * WebViewClient for the article editor page. It hides the activity's progress overlay when a page
 * finishes and shows a titled error dialog when loading fails. It lets the WebView load a URL only
 * when that URL starts with the application's webservices base.
 */
package app.api.parsers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.app.TranslatedApplication;
import app.ui.Strings;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.parfois.linky.R;

public final class CreateArticleWebClient extends WebViewClient {

    public final CreateArticleActivity activity;

    public CreateArticleWebClient(CreateArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgressOverlay();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showTitledDialog(
            activity,
            Strings.getString(R.string.TR_TITULO_ALERTA_ERROR),
            Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the load, so a URL outside webservicesUrl, such as a link to
        // another host, is neither loaded here nor opened elsewhere.
        return !url.startsWith(((WikiQuizApplication) TranslatedApplication.instance).webservicesUrl);
    }
}
