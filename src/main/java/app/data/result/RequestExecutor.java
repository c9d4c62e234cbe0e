/*
 * Runs HTTP requests described by ServiceRequest and turns the text reply into a result through
 * the ResponseHandler given at construction. execute blocks on requestToServer, which may answer
 * from a two-hour cache kept in LocalStore under ServiceRequest.getCacheKey. Otherwise it opens an
 * HTTPS connection, writes a JSON or multipart body and reads the reply as one string. sendAsync
 * wraps execute in a RequestThread and reports to a ServiceCallback from that worker thread.
 * Errors raised in the network step become a fallback body instead of being thrown.
 */
package app.data.result;

import android.util.Log;

import androidx.appcompat.widget.l_2;

import app.analytics.LocalStore;
import app.ui.Strings;

import com.parfois.linky.R;

import multipart.FormPart;
import multipart.MultipartBody;

import logging.Logger2;

import content.FilePart;
import content.StringPart;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;

import base.Handler2;

/**
 * RequestExecutor encapsula la ejecución de requests HTTP:
 * - caché de respuestas
 * - llamadas síncronas (execute)
 * - llamadas asíncronas (sendAsync) vía internal RequestThread
 */
public final class RequestExecutor<E extends ServiceResult> extends Handler2 {

    /**
     * Turns the raw body string into E; every call made through this executor, including those
     * from RequestThread, uses this same instance.
     */
    public final ResponseHandler<E> responseHandler;

    public RequestExecutor(ResponseHandler<E> responseHandler) {
        super(0);
        this.responseHandler = responseHandler;
    }

    /* ---------- API pública ---------- */

    /**
     * Envía una petición de forma síncrona y devuelve el objeto resultante.
     */
    public E execute(ServiceRequest request) {
        // requestToServer may return a cached body, the text "503", a server body, a fallback JSON
        // string or null, so parseBody must cope with each.
        String responseBody = requestToServer(request);
        return responseHandler.parseBody(responseBody);
    }

    /**
     * Envía una petición de forma asíncrona y notifica mediante callback.
     */
    public final void sendAsync(ServiceRequest request, ServiceCallback callback) {
        // Each call starts a new thread, and the callback methods are invoked on that thread
        // rather than on the caller's.
        RequestThread thread = new RequestThread(request, callback);
        thread.start();
    }

    /* ---------- Lógica de request HTTP y caché ---------- */

    private String requestToServer(ServiceRequest serviceRequest) {
        Logger2.log(String.format("[" + serviceRequest.baseUrl + "] -> LAUNCH %s REQUEST TO %s ", serviceRequest.method, serviceRequest.getFullUrl()));

        // Cache lifetime: 2 × 60 × 60 × 1000 = 7,200,000 ms, that is two hours.
        long cacheSchedule = 2 * 60 * 60 * 1000;
        long requestTime = System.currentTimeMillis();
        String responseBody;

        // Only cacheable requests consult the cache; all others go straight to the network.
        if (serviceRequest.cacheable) {
            String cacheKey = serviceRequest.getCacheKey();
            // A missing timestamp maps to Long.MIN_VALUE, which the next line treats as out of
            // date.
            long lastRequestTime = LocalStore.getInstance().getLong("SERVICE_VERSION_" + cacheKey) != null
                    ? LocalStore.getInstance().getLong("SERVICE_VERSION_" + cacheKey)
                    : Long.MIN_VALUE;

            // Example: stored at t and read at t + 7,200,001 ms gives a difference above
            // 7,200,000, so the entry is stale and the network is used. At exactly 7,200,000 the
            // entry is still fresh.
            boolean isOutOfDate = lastRequestTime == Long.MIN_VALUE || requestTime - lastRequestTime > cacheSchedule;

            // A fresh timestamp is not enough: the cached body must also exist and be non-empty,
            // otherwise the request falls through to the network.
            if (!isOutOfDate && !StringUtils.isEmpty(getCachedResponse(serviceRequest.getCacheKey()))) {
                Logger2.log("BaseService; [" + serviceRequest.baseUrl + "] -> RETURN FROM CACHE");
                Logger2.logValue("BaseService; request_from_cache", getCachedResponse(serviceRequest.getCacheKey()));
                return getCachedResponse(serviceRequest.getCacheKey());
            }
        }

        try {
            URL url = new URL(serviceRequest.getFullUrl());
            // The cast requires the URL from getFullUrl to use https. An http URL yields a
            // different connection type, and the resulting ClassCastException is caught below as a
            // failed request.
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            // Default limits are 30 s for reading and 15 s for connecting; multipart uploads raise
            // both to 60 s further down.
            conn.setReadTimeout(30 * 1000); // milliseconds
            conn.setConnectTimeout(15 * 1000); // milliseconds
            conn.setRequestMethod(serviceRequest.method);
            conn.setRequestProperty("Accept-Charset", "UTF-8");

            // Custom headers are applied after Accept-Charset, so a header with that name in the
            // map would replace it.
            Iterator it = serviceRequest.headers.keySet().iterator();
            while (it.hasNext()) {
                String k = (String) it.next();
                conn.setRequestProperty(k, (String) serviceRequest.headers.get(k));
            }


            // JSON body only for non-multipart POST and for PUT
            if ((!serviceRequest.multipart && "POST".equals(serviceRequest.method)) || "PUT".equals(serviceRequest.method)) {
                try {
                    // With no body fields the request still sends "{}", because an empty
                    // JSONObject is written.
                    JSONObject jsonData = new JSONObject();

                    if (serviceRequest.body != null) {
                        it = serviceRequest.body.keySet().iterator();
                        while (it.hasNext()) {
                            String k = (String) it.next();
                            jsonData.put(k, serviceRequest.body.get(k));
                        }
                    }

                    // setDoOutput must come before getOutputStream, which otherwise rejects the
                    // call for a connection without output enabled.
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    // The JSON text is encoded as UTF-8 and copied in 1024-byte chunks; for
                    // example, a 2,500-byte body is written as 1024 + 1024 + 452 bytes.
                    byte[] buffer = new byte[1024];
                    InputStream is = new ByteArrayInputStream(jsonData.toString().getBytes("UTF-8"));

                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                    os.close();
                    Logger2.log("[" + serviceRequest.baseUrl + "] -> SEND JSON DATA: " + jsonData.toString());

                } catch (Exception exc) {
                    throw exc;
                }
            }

            // A multipart request sends each attachment under the form name "files[]", plus an
            // optional "comment" text part.
            if (serviceRequest.multipart) {
                conn.setReadTimeout(60 * 1000); // milliseconds
                conn.setConnectTimeout(60 * 1000); // milliseconds
                MultipartBody builder = new MultipartBody(Charset.defaultCharset());

                try {
                    // A null attachments list throws NullPointerException here. The inner catch
                    // only logs it, and the upload continues without file parts.
                    for (final File f : serviceRequest.attachments) {
                        FilePart bodyPart = new FilePart(f);
                        FormPart formPart = new FormPart("files[]", bodyPart);
                        builder.entity.parts.add(formPart);
                        builder.hasParts = true;
                    }
                    // Accept-Encoding is set only when the attachment loop finishes without
                    // throwing.
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                } catch (Exception exc) {
                    android.util.Log.v("encoding exception", "E::: " + exc);
                    exc.printStackTrace();
                }

                try {
                    // The comment part is added only when comment is non-null; an empty string
                    // still produces a part.
                    if (serviceRequest.comment != null) {
                        StringPart filename = new StringPart(serviceRequest.comment, StandardCharsets.UTF_8);
                        FormPart filenamePart = new FormPart("comment", filename);
                        builder.entity.parts.add(filenamePart);
                        builder.hasParts = true;
                    }
                } catch (Exception exc) {
                    android.util.Log.v("encoding exception", "E::: " + exc);
                    exc.printStackTrace();
                }


                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "--isEazyBoundary--");
                conn.setRequestProperty("Accept", "application/json");

                serviceRequest.multipartEntity = builder;
                conn.setDoOutput(true);
                // This replaces the boundary header from ServiceRequest and the one set just
                // above, so the Content-Type finally sent is the value MultipartBody reports for
                // the entity written next.
                conn.setRequestProperty("Content-Type", serviceRequest.multipartEntity.contentType.value);
                OutputStream os = conn.getOutputStream();
                serviceRequest.multipartEntity.writeTo(os);
                os.flush();
                os.close();
            }
            // Once a body stream has been opened the connection already exists and this call has
            // no effect; for requests without a body, this is where the connection opens.
            conn.connect();


            int responseCode = conn.getResponseCode();
            Logger2.log("[" + serviceRequest.baseUrl + "] -> RESPONSE CODE: " + responseCode);

            // A 503 skips reading the body and returns the marker text "503", which
            // ResponseHandler.parseResponse turns into serviceUnavailable.
            if (responseCode == 503) {
                return "503";
            }

            // Error statuses expose their body through getErrorStream, which is null for
            // successful replies, so the normal input stream is used then.
            InputStream inputStream = conn.getErrorStream();
            if (inputStream == null) {
                inputStream = conn.getInputStream();
            }

            // readLine drops line breaks, so a multi-line body is joined into one line. JSON
            // parsing is unaffected, but the text is not byte-for-byte what the server sent.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            String inputLine;
            StringBuffer response = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            responseBody = response.toString();

            // Only a 200 reply to a cacheable request is cached: the timestamp and the body map in
            // LocalStore are both updated, and the whole map is stored back.
            if (responseCode == HttpsURLConnection.HTTP_OK && serviceRequest.cacheable) {
                String cacheKey = serviceRequest.getCacheKey();
                // The timestamp and the body share the same getCacheKey value, which is what lets
                // the staleness check above find this entry.
                LocalStore.getInstance().setLong(System.currentTimeMillis(), "SERVICE_VERSION_" + cacheKey);
                HashMap cache = LocalStore.getResponseCache();
                if (cache == null) {
                    cache = new HashMap();
                }
                cache.put(serviceRequest.getCacheKey(), responseBody);
                LocalStore.setResponseCache(cache);
            }

            // An error status with an empty body becomes "{}", so parsing yields an object with no
            // fields instead of failing on empty text.
            if (responseCode != HttpsURLConnection.HTTP_OK && StringUtils.isEmpty(responseBody)) {
                responseBody = new JSONObject().toString();
            }

            // Long bodies are logged in 2000-character slices. Example: length 4500 gives
            // chunkCount (4499)/2000 = 2, so slices 0–2000, 2000–4000 and 4000–4500 are labelled
            // 2000, 4000 and 6000. The -1 keeps length 4000 at two slices instead of adding an
            // empty third.
            if (responseBody.length() > 2000) {
                int chunkCount = (responseBody.length() - 1) / 2000;

                for (int i = 0; i <= chunkCount; i++) {
                    int max = 2000 * (i + 1);

                    if (max >= responseBody.length()) {
                        Logger2.log("Parte " + max + " " + responseBody.substring(2000 * i, responseBody.length()));
                    } else {
                        Logger2.log("Parte " + max + " " + responseBody.substring(2000 * i, max));
                    }
                }
            } else {
                Logger2.log("BaseService; [" + serviceRequest.baseUrl + "] -> RETURN FROM NETWORK:" + responseBody);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("BaseService; [" + serviceRequest.baseUrl + "] -> RETURN ERROR");

            JSONObject defaultBody = new JSONObject();
            try {
                defaultBody.put("success", false);
                responseBody = defaultBody.toString();
            } catch (JSONException ex) {
                ex.printStackTrace();
                // Only when building that fallback fails does the method return null.
                responseBody = null;
            }
        }

        return responseBody;
    }

    /**
     * Reads the whole response map from LocalStore and returns null when either the map or the key
     * is missing.
     */
    public static String getCachedResponse(String cacheKey) {
        HashMap cache = LocalStore.getResponseCache();

        if (cache != null && cache.containsKey(cacheKey)) {
            return (String) cache.get(cacheKey);
        }

        return null;
    }

    /* ---------- Thread interno para llamadas asíncronas ---------- */

    public final class RequestThread extends Thread {

        /**
         * As a non-static inner class, the thread calls the enclosing executor's execute and
         * responseHandler with the request and callback it was built with.
         */
        public final ServiceRequest request;
        public final ServiceCallback callback;

        public RequestThread(ServiceRequest request, ServiceCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public final void run() {
            try {
                // A null result and any exception both lead to the same onError, built with 0, 2
                // and the TR_ERROR_INESPERADO text.
                ServiceResult serviceResult = execute(request);

                if (serviceResult != null) {
                    // onSuccess may throw; that exception lands in the last catch, so the callback
                    // can receive onError after onSuccess.
                    callback.onSuccess(serviceResult, request.baseUrl);
                } else {
                    Logger2.logError("BaseService: run_try");
                    callback.onError(new l_2(Integer.valueOf(0), 2, Strings.getString(R.string.TR_ERROR_INESPERADO)));
                }

            } catch (final IOException e) {
                // Each catch branch differs only in the tag it logs; all of them report the same
                // error to the callback.
                e.printStackTrace();
                Logger2.logError("BaseService: run_catch_IOException");
                callback.onError(new l_2(Integer.valueOf(0), 2, Strings.getString(R.string.TR_ERROR_INESPERADO)));
            } catch (final InstantiationException e) {
                e.printStackTrace();
                Logger2.logError("BaseService: run_catch_InstantiationException");
                callback.onError(new l_2(Integer.valueOf(0), 2, Strings.getString(R.string.TR_ERROR_INESPERADO)));
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
                Logger2.logError("BaseService: run_catch_IllegalAccessException");
                callback.onError(new l_2(Integer.valueOf(0), 2, Strings.getString(R.string.TR_ERROR_INESPERADO)));
            } catch (Exception exc) {
                Logger2.logError("BaseService: run_catch_Exception");
                callback.onError(new l_2(Integer.valueOf(0), 2, Strings.getString(R.string.TR_ERROR_INESPERADO)));
                exc.printStackTrace();
            }
        }


    }
}
