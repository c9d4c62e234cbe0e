package app.api.parsers;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.Strings;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.parfois.linky.R;

import java.net.URISyntaxException;

/**
 * Watches the embedded document viewer page: retries blank results a limited number of times and
 * closes the activity on load errors.
 */
public final class DocViewerWebClient extends WebViewClient {

    public final CocoDocumentActivity activity;

    public DocViewerWebClient(CocoDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The document viewer can come back with an empty page; reload it a limited number of times
        if (activity.isViewableDocument()
                && url.toLowerCase().startsWith("https://docs.google.com/gview?")
                && view.getTitle().equals("")) {

            // With pageIndex starting at zero the page is reloaded defaultLimit + 1 times before
            // giving up, since the check is inclusive.
            if (activity.pageIndex <= activity.defaultLimit) {
                activity.pageIndex++;
                view.reload();
            } else {
                // Retries are used up, so the user gets an error dialog and the activity finishes.
                activity.showDialogAndFinish(
                    activity,
                    Strings.getString(R.string.TR_TITULO_ALERTA_ERROR),
                    Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        }
        else {
            // Any other finished page counts as a successful load, so the overlay is removed and
            // the view gets an opaque background.
            activity.hideProgressOverlay();
            activity.webView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error, including one for a sub-resource, closes the whole activity with the
        // error dialog.
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showDialogAndFinish(
            activity,
            Strings.getString(R.string.TR_TITULO_ALERTA_ERROR),
            Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Viewer URLs stay inside the WebView; returning false lets the WebView load them itself.
        // Intent links are handled here and never loaded by the WebView.
        if (url.toLowerCase().startsWith("https://docs.google.com/gview?") || url.startsWith("intent://"))  {
            if (url.startsWith("intent://")) {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (intent != null) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        activity.webView.loadUrl(fallbackUrl);
                        return true;
                    }
                }
            }
            return url.startsWith("intent://");
        }
        // Any other link is encoded and wrapped in the viewer URL. It is swallowed,
        // not opened, when the document is not viewable.
        if (activity.isViewableDocument()) {
            view.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
        }
        return true;
    }
}
