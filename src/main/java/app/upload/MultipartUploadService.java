/*
 * Sends a multipart/form-data POST to one of two upload endpoints. The constructor sets the
 * request headers and opens the output stream. addFormField and addFilePart then write parts to
 * the body. Text goes through the writer and file bytes go straight to the raw stream.
 * readResponse must come last: it writes the closing boundary, closes the body, and returns the
 * reply lines on status 200. The file copy sends progress updates to
 * DensityUtils.sendUploadProgress along the way.
 */
package app.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.activity.a0_2;

import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;
import logging.Logger2;
import app.analytics.LocalStore;
import app.ui.SessionManager;
import app.keys.DensityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

// Writes a multipart/form-data request to the upload endpoint and reads the server's reply.
public final class MultipartUploadService extends IntentService {
    /**
     * Opened in the constructor and disconnected in readResponse after a 200 reply.
     */
    public final HttpsURLConnection connection;
    public final Context context;
    /**
     * Built from the current time in milliseconds between "===" marks. It is used in the
     * Content-Type header, in every part separator and in the closing marker.
     */
    public final String boundary;
    public final OutputStream outputStream;
    /**
     * A UTF-8 writer with auto-flush over outputStream. File bytes bypass it, so it is flushed
     * before raw bytes are written to keep the body in order.
     */
    public final PrintWriter writer;

    /**
     * When useAltUrl is true, ApiUrls.UPLOAD_DOC_FALLBACK is used instead of ApiUrls.UPLOAD_DOC.
     * Every request property is set before getOutputStream, because opening the stream begins the
     * request.
     */
    public MultipartUploadService(Context context, boolean useAltUrl) throws IOException {
        super("MultipartUtility");
        this.context = context;
        this.boundary = "===" + System.currentTimeMillis() + "===";
        String url = useAltUrl ? ApiUrls.UPLOAD_DOC_FALLBACK : ApiUrls.UPLOAD_DOC;
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setRequestProperty("User-Agent", "CodeJava Agent");
        conn.setRequestProperty("appversion", "10");
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Accept-Charset", "UTF-8");
        conn.setRequestProperty("world-token", ServiceRequest.getWorldToken());
        conn.setRequestProperty("Language", LocalStore.getInstance().getLanguage());
        conn.setRequestProperty("Accept", "application/json");
        SessionManager.getInstance();
        conn.setRequestProperty("X-WSSE", SessionManager.buildWsseHeader());
        this.connection = conn;
        OutputStream os = connection.getOutputStream();
        this.outputStream = os;
        PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(os, "UTF-8"), true);
        this.writer = printWriter;
    }

    /**
     * Writes one part under the form name "document", using the file's own name. Its content type
     * is guessed from that name's extension.
     */
    public final void addFilePart(File file) throws IOException {
        String name = "document";
        String fileName = file.getName();
        this.writer.append("--").append(boundary).append("\r\n");
        this.writer.append("Content-Disposition: form-data; name=\"").append(name)
         .append("\"; filename=\"").append(fileName).append("\"").append("\r\n");
        this.writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(file.getName()))
         .append("\r\n");
        this.writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        this.writer.append("\r\n");
        // Flushes the part headers before the raw file bytes follow on the same stream.
        this.writer.flush();
        FileInputStream inputStream = new FileInputStream(file);
        long totalBytes = file.length();
        long uploaded = 0L;
        byte[] buffer = new byte[1024];
        long lastReported = 0L;
        Context context = this.context;
        // Reports 0 before the first byte is sent.
        DensityUtils.sendUploadProgress(context, 0, false);
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            this.outputStream.write(buffer, 0, bytesRead);
            this.outputStream.flush();
            uploaded += bytesRead;
            // Example: with a 50000-byte file, 10 reads of 1024 bytes give 10240 uploaded. That
            // yields 100 × 10240 / 50000 = 20.48, truncated to 20.
            int progress = (int) (100.0 * (((double) uploaded) / ((double) totalBytes)));
            long diff = uploaded - lastReported;
            // Report progress only after at least 10 KiB more have been sent
            if (diff >= 10240L) {
                Context c = context;
                DensityUtils.sendUploadProgress(c, progress, false);
                Logger2.log(Integer.toString(progress));
                // The next report waits until another 10240 bytes have gone out past this point.
                lastReported = uploaded;
            }
        }
        // Always ends with 100 and a true flag, even when the last chunk was too small to trigger
        // a report. An empty file reports only 0 and then 100.
        DensityUtils.sendUploadProgress(context, 100, true);
        inputStream.close();
        Logger2.log("close_stream");
        // Ends the file's body with CRLF so the next boundary starts on its own line.
        this.writer.append("\r\n");
        this.writer.flush();
    }

    /**
     * Always writes the field name world_token. Only the value comes from the caller.
     */
    public final void addFormField(String value) {
        String field = "world_token";
        this.writer.append("--").append(boundary).append("\r\n");
        this.writer.append("Content-Disposition: form-data; name=\"").append(field).append("\"")
         .append("\r\n");
        this.writer.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
        this.writer.append("\r\n");
        this.writer.append(value).append("\r\n");
        this.writer.flush();
    }

    /**
     * Ends the body with "--boundary--" and closes the writer, which also closes the output
     * stream, so no part can be added afterwards. getResponseCode then waits for the reply. On
     * 200, every reply line is collected without its line ending, using the platform default
     * charset. Any other status throws an IOException carrying the code.
     */
    public final ArrayList readResponse() throws IOException {
        ArrayList lines = new ArrayList();
        this.writer.flush();
        PrintWriter w = this.writer;
        w.append("--").append(boundary).append("--").append("\r\n");
        this.writer.close();
        int status = this.connection.getResponseCode();
        if (status == 200) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                lines.add(line);
            }
            reader.close();
            this.connection.disconnect();
            return lines;
        }
        throw new IOException(a0_2.d("Server returned non-OK status: ", status));
    }

    @Override
    public final void onHandleIntent(Intent intent) {
    }
}
