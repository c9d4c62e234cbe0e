/*
 * Controls navigation and script injection for ExternalUrlFragment's WebView. After every finished
 * page it injects script that reports each new blob to the Android bridge and records
 * Content-Disposition headers of XHR responses, which feed FileJsInterface.registerBlobUrl. Link
 * handling has two phases: until 2 seconds after the first intercepted navigation every URL loads
 * in place; after that, redirects, taps leaving fragment.url and http or https URLs elsewhere open
 * in an external app. The WebView never navigates on its own, since every branch loads or hands
 * off the URL itself and returns true.
 */
package app.webview;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class FragmentWebViewClient extends WebViewClient {
    public final ExternalUrlFragment fragment;

    /**
     * True until 2 seconds after the first call to shouldOverrideUrlLoading; while true every URL
     * loads inside the WebView.
     */
    public boolean firstLoad = true;

    public FragmentWebViewClient(ExternalUrlFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The script wraps URL.createObjectURL: it still returns the real blob URL, and meanwhile
     * reads the blob as a data URL and passes blob URL, type, data and a name to
     * Android.registerBlobUrl. The name is the blob's own name, else file_ plus its lastModified
     * time, but a pending Content-Disposition from an XHR replaces it and is then cleared so it
     * names only one blob. Every bridge call is guarded by a check that the method exists, so an
     * absent one is skipped.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // registerBlobUrl reads only a filename= part, so only the Content-Disposition case names
        // the file there; a PDF blob named notes.pdf ends up as file_ plus milliseconds plus .pdf.
        // The XHR wrappers keep method, URL and request headers on the request object and, once
        // response headers arrive, save Content-Disposition globally and, for blob responses,
        // report it through registerContentDisposition. Blobs created before the page finished
        // loading are not seen, since the wrapper is installed only afterwards.
        super.onPageFinished(view, url);

        // Inject JavaScript to handle content-disposition for XHR requests
        fragment.webView.evaluateJavascript(
                "javascript:(function() {\n" +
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
                        "})();\n",
                null
        );
    }

    /**
     * In-app loads go through loadUrl here, so they carry none of the headers the fragment sent
     * with its first load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (this.firstLoad) {
            // Each call in the first phase posts another reset, but the first one already clears
            // the flag 2 seconds in, so redirects of the initial page stay in the WebView. The
            // Handler binds to the calling thread, the UI thread here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstLoad = false;
                }
            }, 2000);
            webView.loadUrl(url);
            return true;
        }
        boolean isRedirect;
        boolean isForMainFrame;
        // True for any server redirect, or for a tapped link whose URL doesn't start with
        // fragment.url; with fragment.url U, a tap on U/page2 gives false and a tap on another
        // site gives true.
        if (!request.isRedirect() && (!request.hasGesture() || url.startsWith(fragment.url))) {
            isRedirect = false;
        } else {
            isRedirect = true;
        }
        // True for any http or https URL that doesn't contain fragment.url anywhere; other schemes
        // such as mailto: give false here.
        if (url.contains(fragment.url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            isForMainFrame = false;
        } else {
            isForMainFrame = true;
        }
        // A script jump to another site is caught by the second test and opened externally; a
        // mailto: link without a gesture passes both tests and loads in the WebView, while a
        // tapped one opens externally.
        if (isRedirect || isForMainFrame) {
            Intent intent = new Intent("android.intent.action.VIEW", request.getUrl());
            intent.setFlags(268435456);
            fragment.requireContext().startActivity(intent);
            return true;
        }
        webView.loadUrl(url);
        return true;
    }
}
