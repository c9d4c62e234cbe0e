/*
 * Routes navigation for ExternalURLActivity and injects a script after each page load. The script
 * wraps URL.createObjectURL and XMLHttpRequest so that blob contents and any Content-Disposition
 * header reach the activity's "Android" JavaScript interface. During a short window after the
 * first navigation, every request stays inside the WebView. After that, http and https links
 * outside the activity's url prefix open in an external viewer through ACTION_VIEW. The client
 * reads activity.url and activity.webView, so the activity must set both before loading.
 */
package com.zenmeren.wikiquiz.external_url;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public final class ExternalWebViewClient extends WebViewClient {

    // While set, every navigation stays inside the WebView; cleared two seconds after the first one
    public boolean initialLoad = true;

    public ExternalWebViewClient(@NonNull ExternalURLActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final ExternalURLActivity activity;


    /**
     * In the injected script, each blob URL is read as a base64 data URL and passed to
     * registerBlobUrl with its type and a file name. The name comes from blob.name, or else from
     * lastModified. A Content-Disposition captured from an XHR response overrides it, and that
     * value is cleared once used. For blob XHRs, the header is also registered right away against
     * the request URL.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hooks blob URLs and XHR responses so downloads can be handed to the "Android" bridge
        String js = "javascript:(function() {\n" +
                "  // Almacenar la función original de URL.createObjectURL\n" +
                "  const originalCreateObjectURL = window.URL.createObjectURL;\n" +
                "  window.URL.createObjectURL = function(blob) {\n" +
                "    // Llamar a la función original\n" +
                "    const blobUrl = originalCreateObjectURL(blob);\n" +
                "    console.log('Blob URL created: ' + blobUrl);\n" +
                "\n" +
                "    // Guardar el blob para acceder posteriormente\n" +
                "    try {\n" +
                "      const reader = new FileReader();\n" +
                "      reader.onloadend = function() {\n" +
                "        const base64data = reader.result;\n" +
                "        console.log('Blob data processed');\n" +
                "\n" +
                "        // Intentar extraer el nombre del archivo del blob\n" +
                "        let fileName = '';\n" +
                "        if (blob.name) {\n" +
                "          // Si el blob tiene un nombre, usarlo\n" +
                "          fileName = blob.name;\n" +
                "        } else if (blob.lastModified) {\n" +
                "          // Si tiene fecha de modificación, crear un nombre basado en eso\n" +
                "          fileName = 'file_' + new Date(blob.lastModified).toISOString().replace(/[:.]/g, '-');\n" +
                "        }\n" +
                "\n" +
                "        // Check if this blob is from an XHR with Content-Disposition\n" +
                "        if (window.lastContentDisposition) {\n" +
                "          console.log('Using Content-Disposition for filename: ' + window.lastContentDisposition);\n" +
                "          if (window.Android && Android.logMessage) {\n" +
                "            Android.logMessage('Using Content-Disposition for blob: ' + window.lastContentDisposition);\n" +
                "          }\n" +
                "          fileName = window.lastContentDisposition;\n" +
                "          window.lastContentDisposition = null;\n" +
                "        }\n" +
                "\n" +
                "        if (window.Android && Android.registerBlobUrl) {\n" +
                "          Android.registerBlobUrl(blobUrl, blob.type, base64data, fileName);\n" +
                "        }\n" +
                "      };\n" +
                "      reader.readAsDataURL(blob);\n" +
                "    } catch(e) {\n" +
                "      console.error('Error processing blob: ' + e);\n" +
                "    }\n" +
                "\n" +
                "    return blobUrl;\n" +
                "  };\n" +
                "\n" +
                "  // Interceptar XMLHttpRequest para capturar Content-Disposition\n" +
                "  const originalXHROpen = XMLHttpRequest.prototype.open;\n" +
                "  const originalXHRSetRequestHeader = XMLHttpRequest.prototype.setRequestHeader;\n" +
                "  const originalXHRSend = XMLHttpRequest.prototype.send;\n" +
                "\n" +
                "  XMLHttpRequest.prototype.open = function() {\n" +
                "    this._requestMethod = arguments[0];\n" +
                "    this._requestUrl = arguments[1];\n" +
                "    return originalXHROpen.apply(this, arguments);\n" +
                "  };\n" +
                "\n" +
                "  XMLHttpRequest.prototype.setRequestHeader = function() {\n" +
                "    if (!this._requestHeaders) {\n" +
                "      this._requestHeaders = {};\n" +
                "    }\n" +
                "    this._requestHeaders[arguments[0]] = arguments[1];\n" +
                "    return originalXHRSetRequestHeader.apply(this, arguments);\n" +
                "  };\n" +
                "\n" +
                "  XMLHttpRequest.prototype.send = function() {\n" +
                "    const xhr = this;\n" +
                "\n" +
                "    // Interceptar las cabeceras de respuesta\n" +
                "    xhr.addEventListener('readystatechange', function() {\n" +
                "      if (xhr.readyState === XMLHttpRequest.HEADERS_RECEIVED) {\n" +
                "        const contentDisposition = xhr.getResponseHeader('Content-Disposition');\n" +
                "        if (contentDisposition) {\n" +
                "          console.log('Content-Disposition detected: ' + contentDisposition);\n" +
                "          if (window.Android && Android.logMessage) {\n" +
                "            Android.logMessage('Content-Disposition: ' + contentDisposition);\n" +
                "          }\n" +
                "          // Almacenar para uso posterior\n" +
                "          xhr._contentDisposition = contentDisposition;\n" +
                "\n" +
                "          // Store the Content-Disposition in a global variable for later use\n" +
                "          window.lastContentDisposition = contentDisposition;\n" +
                "\n" +
                "          // If this is a blob response and we have a URL, register the Content-Disposition\n" +
                "          if (xhr.responseType === 'blob' && xhr._requestUrl && window.Android && Android.registerContentDisposition) {\n" +
                "            // We'll register this with a placeholder URL and update it when the blob is created\n" +
                "            Android.registerContentDisposition(xhr._requestUrl, contentDisposition);\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "    });\n" +
                "\n" +
                "    return originalXHRSend.apply(this, arguments);\n" +
                "  };\n" +
                "\n" +
                "  console.log('Blob URL and XHR interceptors installed');\n" +
                "  if (window.Android && Android.logMessage) {\n" +
                "    Android.logMessage('Interceptors active');\n" +
                "  }\n" +
                "})();\n";
        // The script runs on the activity's WebView and its result is dropped, since the callback
        // is null. In JavaScript the leading "javascript:" parses as a statement label, so the
        // function still runs.
        activity.webView.evaluateJavascript(js, null);
    }



    /**
     * Every branch loads the URL itself or hands it off, and returns true. A URL reloaded here
     * gets none of the activity's custom headers.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();


        if (initialLoad) {
            // Handler() binds to the calling thread's looper; this callback runs on the UI thread.
            // Each navigation inside the window posts another timer, and the first one to fire
            // clears the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initialLoad = false;
                }
            }, 2000);

            view.loadUrl(url);
            return true;
        }

        // Redirects and user-initiated navigations leave the app when they do not start with the
        // item URL. A tapped mailto: link goes out, while a redirect to the item URL plus a path
        // stays.
        boolean shouldBeOpenExternally = (request.isRedirect() || request.hasGesture())
                && !url.startsWith(activity.url);

        // An http or https link outside the item URL prefix is sent out even without a gesture or
        // redirect. Other schemes leave only through the condition above.
        boolean isExternalLink = !url.startsWith(activity.url) && (url.startsWith("http://") || url.startsWith("https://"));


        if (shouldBeOpenExternally || isExternalLink) {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            // The activity is started from the application context, not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
            return true;
        }

        // Links inside the prefix, and non-http links that are neither redirects nor gestures,
        // load in the same WebView.
        view.loadUrl(url);
        return true;
    }


}
