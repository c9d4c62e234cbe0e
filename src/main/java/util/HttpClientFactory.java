/*
 * create builds a new HttpClient on every call; no instance is shared or cached here.
 */
package util;

import http.HttpClient;

/**
 * Hands out the HTTP client that the download size check sends its HEAD requests with.
 */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static HttpClient create() {
        return new HttpClient();
    }
}
