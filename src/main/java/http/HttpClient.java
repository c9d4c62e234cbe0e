/*
 * Opens a connection for a request's URL and method, waits for the status, and wraps the returned
 * header fields in a Response that looks names up case-insensitively. The connection is always
 * disconnected afterwards, so only the copied headers remain.
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import header.Header;
import request.HttpRequest;

/**
 * Sends one request over HttpURLConnection and keeps the answer's headers; the body is not read.
 */
public final class HttpClient {

    public HttpClient() {
    }

    /**
     * The context is not used; callers pass null.
     */
    public final Response execute(HttpRequest request, Object context) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.connect();
            // getResponseCode blocks until the status arrives, which makes the header fields
            // available; the code itself is ignored.
            connection.getResponseCode();
            return new Response(connection.getHeaderFields());
        } finally {
            // Runs after the Response is built or after any exception, and releases the
            // connection.
            connection.disconnect();
        }
    }

    /**
     * The headers of one answer.
     */
    public static final class Response {
        /**
         * Case-insensitive ordering lets getHeader("content-length") find Content-Length.
         */
        public final TreeMap<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Response(Map<String, List<String>> fields) {
            for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                // The status line comes under a null name.
                if (field.getKey() != null) {
                    headers.put(field.getKey(), field.getValue());
                }
            }
        }

        /**
         * The first header of that name, or null when the answer has none.
         */
        public final Header getHeader(String name) {
            List<String> values = headers.get(name);
            // A missing header and an empty value list both give null.
            return values != null && !values.isEmpty() ? new Header(name, values.get(0)) : null;
        }
    }
}
