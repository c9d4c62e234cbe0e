/*
 * Handles download requests from the WebView of ExternalURLActivity. A blob: URL's data exists
 * only inside the page, so for it a file name is built (the filename= part of Content-Disposition,
 * else download_ plus the current milliseconds) and script is run asking the page's Android bridge
 * to call downloadBlob with URL and name. Any other URL goes to whichever app answers ACTION_VIEW.
 * The activity's webView must exist when a download starts.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

import com.zenmeren.wikiquiz.external_url.ExternalURLActivity;

// Listener para gestionar las descargas de archivos
public final class ExternalUrlDownloadListener implements DownloadListener {
    private static final String DEBUG_TAG = "ExternalURLActivity";

    public final ExternalURLActivity activity;

    public ExternalUrlDownloadListener(ExternalURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Check if it's a blob URL
        if (url.startsWith("blob:")) {
            Log.d(DEBUG_TAG, "Handling blob URL: " + url);

            // Generate a filename based on timestamp and try to extract from content-disposition
            String fileName = "download_" + System.currentTimeMillis();

            // Try to extract filename from content-disposition
            if (contentDisposition != null && !contentDisposition.isEmpty()) {
                Log.d(DEBUG_TAG, "Content-Disposition: " + contentDisposition);
                String[] parts = contentDisposition.split(";");
                for (String part : parts) {
                    part = part.trim();
                    if (part.startsWith("filename=")) {
                        // Nine is the length of "filename=". E.g. the part filename="My
                        // Report.pdf" loses its quotes and has the space turned into an
                        // underscore, giving My_Report.pdf.
                        String extractedName = part.substring(9).replace("\"", "").replaceAll("\\s+", "_");
                        if (!extractedName.trim().isEmpty()) {
                            fileName = extractedName;
                            Log.d(DEBUG_TAG, "Extracted filename from Content-Disposition: " + fileName);
                        }
                        // The loop stops at the first filename= part even if it yields a blank
                        // name, which then leaves the timestamp name in place.
                        break;
                    }
                }
            }

            // Escape the values before placing them inside JavaScript string literals
            String jsUrl = url.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, so the backslash put in front of
            // a quote isn't doubled again: it's becomes it\'s.
            String jsFileName = fileName.replace("\\", "\\\\").replace("'", "\\'");

            activity.webView.evaluateJavascript(
                    "javascript:if(window.Android && Android.downloadBlob) { " +
                        "  Android.logMessage('Attempting to download blob: " + jsUrl + "'); " +
                        "  Android.downloadBlob('" + jsUrl + "', '" + jsFileName + "'); " +
                        "}",
                    null
            );

        } else {
            // Use external handler for normal URLs
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // The activity is started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
        }
    }
}
