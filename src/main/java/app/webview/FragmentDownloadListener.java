/*
 * Routes download requests from the fragment's WebView three ways. A blob: URL gets a file name
 * from the filename= part of Content-Disposition (else download_ plus milliseconds) and is handed
 * back to page script through Android.downloadBlob. Any other URL whose type is non-null and
 * doesn't start with text/html is queued with DownloadManager into the public Downloads directory,
 * with the page's cookies and a name built from URL, header and type. A null type, an HTML type or
 * anything else goes to an external app through ACTION_VIEW.
 */
package app.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FragmentDownloadListener implements DownloadListener {
    private static final String DEBUG_TAG = "ExternalURLFragment";

    public final ExternalUrlFragment fragment;
    /**
     * The manager the fragment configured, read when a download starts so the request carries the
     * page's current cookies.
     */
    public final CookieManager cookieManager;

    public FragmentDownloadListener(ExternalUrlFragment fragment, CookieManager cookieManager) {
        this.fragment = fragment;
        this.cookieManager = cookieManager;
    }

    /**
     * Same rule as in FileJsInterface: only the last path segment survives, and . or .. become
     * empty.
     */
    private static String fileNameOnly(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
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
                        String extractedName = part.substring(9).replace("\"", "").replaceAll("\\s+", "_");
                        if (!extractedName.trim().isEmpty()) {
                            fileName = extractedName;
                            Log.d(DEBUG_TAG, "Extracted filename from Content-Disposition: " + fileName);
                        }
                        break;
                    }
                }
            }

            // Escape the values before placing them inside JavaScript string literals
            String jsUrl = url.replace("\\", "\\\\").replace("'", "\\'");
            String jsFileName = fileName.replace("\\", "\\\\").replace("'", "\\'");

            fragment.webView.evaluateJavascript(
                    "javascript:if(window.Android && Android.downloadBlob) { " +
                            "  Android.logMessage('Attempting to download blob: " + jsUrl + "'); " +
                            "  Android.downloadBlob('" + jsUrl + "', '" + jsFileName + "'); " +
                            "}",
                    null
            );
        }  else if (mimeType != null && !mimeType.startsWith("text/html")) {
            // Descargar el archivo con DownloadManager
            String fileName = "documento";

            // The last URL segment is used only if it contains a dot, and any query stays
            // attached: a URL ending /files/a.pdf?t=1 gives a.pdf?t=1, one ending /download keeps
            // documento.
            if (url.contains("/")) {
                String potentialName = url.substring(url.lastIndexOf('/') + 1);
                if (!potentialName.isEmpty() && potentialName.contains(".")) {
                    fileName = potentialName;
                }
            }


            if (contentDisposition != null) {
                // A quoted filename in the header overrides the URL-derived name; an unquoted
                // filename=a.pdf doesn't match and leaves it as is.
                Matcher matcher = Pattern.compile("filename=\"([^\"]+)\"").matcher(contentDisposition);
                if (matcher.find()) {
                    fileName = matcher.group(1).trim();
                }
            }

            fileName = fileNameOnly(fileName);
            if (fileName.isEmpty()) {
                fileName = "documento";
            }

            // MimeTypeMap returns the extension without a dot, e.g. pdf for application/pdf, and
            // null for types it doesn't know.
            String extensionFromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extensionFromMime == null || extensionFromMime.isEmpty()) {
                // Usar la función personalizada
                extensionFromMime = FileJsInterface.getExtensionForMimeType(mimeType);
            }

            // The extension is added only when the name has no dot at all, so report.v2 is kept as
            // it is even for a PDF.
            if (!fileName.contains(".")) {
                fileName = fileName + "." + extensionFromMime;
            }

            try {
                // Validar URL
                if (!URLUtil.isValidUrl(url)) {
                    // An invalid URL ends the download with only this log entry.
                    Log.e("Download", "URL inválida: " + url);
                    return;
                }

                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);

                // Configurar cabeceras específicas para descargas
                request.setTitle("Descargando: " + fileName);
                request.addRequestHeader("User-Agent", "Mozilla/5.0");
                request.addRequestHeader("Connection", "keep-alive");
                request.addRequestHeader("Accept-Encoding", "identity");
                request.addRequestHeader("Referer", url);

                // Obtener cookies
                String cookies = cookieManager.getCookie(url);
                // DownloadManager fetches the file outside the WebView, so without this header the
                // request would go out without the page's cookies.
                if (cookies != null && !cookies.isEmpty()) {
                    request.addRequestHeader("Cookie", cookies);
                } else {
                    Log.w("Download", "No se obtuvieron cookies para la URL.");
                }

                request.setMimeType(mimeType);
                request.setAllowedOverMetered(true);
                request.setAllowedOverRoaming(true);
                request.setDescription("Descargando: " + fileName);

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // Guardar en directorio público de descargas
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadsDir, fileName);

                // An existing name gets a numeric prefix until a free one is found: with a.pdf and
                // 1_a.pdf present, the file becomes 2_a.pdf.
                int copy = 1;
                while (file.exists()) {
                    file = new File(downloadsDir, copy++ + "_" + fileName);
                }

                // Usar URI para el destino
                request.setDestinationUri(Uri.fromFile(file));

                // Iniciar la descarga
                DownloadManager dm = (DownloadManager) fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
                if (dm != null) {
                    boolean success = false;
                    int retries = 0;
                    final int MAX_RETRIES = 3;

                    // A failed enqueue is logged and ends the loop, so at most one attempt is
                    // made.
                    while (!success && retries < MAX_RETRIES) {
                        try {
                            long downloadId = dm.enqueue(request);
                            Log.i("Download", "Descarga iniciada con ID: " + downloadId);
                            success = true;
                        } catch (Exception e) {
                            retries++;
                            Log.e("Download", "Error en intento " + retries + ": " + e.getMessage());
                            break; // El mismo error se repetiría; no bloquear el hilo principal
                        }
                    }
                } else {
                    Log.e("Download", "Error: DownloadManager no disponible");
                }
            } catch (Exception e) {
                // Any other failure while building or queuing the request is only logged, and no
                // download notification appears.
                Log.e("Download", "Error al iniciar la descarga: " + e.getMessage());
            }
        } else {
            // Open other URLs with an external app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when this runs.
            fragment.requireContext().startActivity(intent);
        }
    }
}
