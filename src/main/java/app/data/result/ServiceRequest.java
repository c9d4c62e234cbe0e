/*
 * Describes one HTTP call for RequestExecutor: its path, method, headers, query parameters, JSON
 * body fields or multipart attachments, and whether the reply may be cached. Both constructors
 * fill default headers from LocalStore, SessionManager and QuizSettings, so those must be ready
 * before a request is built. buildQuery, getFullUrl and getCacheKey derive the URL and the cache
 * key from the current fields, so they reflect only parameters added before the call.
 */
package app.data.result;

import androidx.camera.core.r_2;

import app.analytics.LocalStore;
import app.model.QuizSettings;
import app.ui.SessionManager;

import multipart.MultipartBody;

import logging.Logger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import text.StringUtils;

import keyboard.KeyboardUtils;

import message.NameValuePair;

import http.NameValue;

public class ServiceRequest {

    /**
     * baseUrl serves as the log label and the root of the cache key, while the request itself goes
     * to path.
     */
    public String baseUrl;
    /**
     * Maps header names to values; RequestExecutor copies each entry onto the connection, casting
     * the value to String.
     */
    public final HashMap headers;
    public String path;
    public String method;

    /**
     * LinkedHashMap keeps insertion order, so the query string lists parameters in the order
     * addParam was called.
     */
    public LinkedHashMap<String, String> params;
    public HashMap body;
    public boolean multipart = false;
    public MultipartBody multipartEntity;
    public boolean cacheable = false;
    public List<File> attachments;
    public String comment;

    /**
     * Prefers the session's world token, returning r_2.e() when that token is non-blank. Otherwise
     * it falls back to the QuizSettings token, and to an empty string when neither is set.
     */
    public static String getWorldToken() {
        if (!StringUtils.isBlank(SessionManager.getInstance().getWorldToken())) {
            return r_2.e();
        }
        if (QuizSettings.getInstance() != null && !StringUtils.isBlank(QuizSettings.getInstance().getToken())) {
            return QuizSettings.getInstance().getToken();
        }
        return "";
    }

    public ServiceRequest() {
        this.headers = new HashMap();
        this.headers.put("Content-Type", "application/json; charset=UTF-8");
        this.headers.put("Language", LocalStore.getInstance().getLanguage());
        this.headers.put("appversion", "10");
        this.headers.put("world-token", getWorldToken());
        Logger2.log("[LANGUAGE REQUEST]: " + LocalStore.getInstance().getLanguage());
        this.headers.put("Accept", "application/json");

        // X-WSSE is added only if the session is logged in at construction; logging in later does
        // not update an existing request.
        if (SessionManager.getInstance().isLoggedIn()) {
            this.headers.put("X-WSSE", SessionManager.getInstance().buildWsseHeader());
        }
    }

    public final void addParam(String key, String value) {
        if (this.params == null) {
            this.params = new LinkedHashMap();
        }
        this.params.put(key, value);
    }

    /**
     * Note the argument order: value first, then key. Values end up in a JSONObject, so they must
     * be types it can serialize.
     */
    public final void addBody(Object value, String key) {
        if (this.body == null) {
            this.body = new HashMap();
        }
        this.body.put(key, value);
    }

    /**
     * Each name and value is URL-encoded as UTF-8, so a space becomes "+" and a null value becomes
     * empty, and the pairs are joined with "&", e.g. a=x+y&b=. The joined text is then combined
     * with "?" by r_2.f. With no parameters the result is the empty string.
     */
    public final String buildQuery() {
        String query = "";
        if (params != null && params.size() > 0) {
            LinkedList nameValuePairs = new LinkedList();
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String valueObject = params.get(key);
                nameValuePairs.add(new NameValuePair(key, valueObject));
            }

            StringBuilder result = new StringBuilder();
            for (Iterator iterator = nameValuePairs.iterator(); iterator.hasNext(); ) {
                NameValue parameter = (NameValue) iterator.next();
                String encodedName = null;

                try {
                    String charset = "utf-8";
                    encodedName = URLEncoder.encode(parameter.getName(), charset);
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }

                String value = parameter.getValue();
                String encodedValue;
                try {
                    encodedValue = value != null ? URLEncoder.encode(value, "utf-8") : "";
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(encodedName);
                result.append("=");
                result.append(encodedValue);
            }
            query = r_2.f("?", result.toString());
        }
        return query;
    }

    public final String getCacheKey() {
        // Only cacheable GET requests get a per-query key made of baseUrl, "_" and the
        // KeyboardUtils.hash of buildQuery(). Any other request uses the bare baseUrl, so two
        // cacheable POSTs with the same baseUrl share one cache entry.
        if (cacheable && "GET".equals(method)) {
            return new StringBuilder(baseUrl).append("_").append(KeyboardUtils.hash(buildQuery())).toString();
        }
        return baseUrl;
    }


    public final String getFullUrl() {
        // GET and DELETE carry params in the query string; other methods send path alone. method
        // must be set first, because a null method throws here.
        if (this.method.equals("GET") || this.method.equals("DELETE")) {
            return this.path + this.buildQuery();
        }
        return this.path;
    }

    /**
     * Calling this constructor with any int selects multipart mode and a boundary Content-Type,
     * which RequestExecutor later replaces with the entity's own.
     */
    public ServiceRequest(int marker) {
        this.headers = new HashMap();
        this.multipart = true;
        this.headers.put("Content-Type", "multipart/form-data; boundary=" + "--isEazyBoundary--");
        this.headers.put("Language", LocalStore.getInstance().getLanguage());
        this.headers.put("appversion", "10");
        this.headers.put("world-token", getWorldToken());
        Logger2.log("[LANGUAGE REQUEST]: " + LocalStore.getInstance().getLanguage());
        this.headers.put("Accept", "application/json");

        if (SessionManager.getInstance().isLoggedIn()) {
            this.headers.put("X-WSSE", SessionManager.getInstance().buildWsseHeader());
        }
    }
}
