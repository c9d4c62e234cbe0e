/*
 * Opens a GET connection to the given URL and wraps it in an HttpResponseReader, which the caller
 * must close to disconnect.
 */
package network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {
    public static HttpResponseReader open(String str) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(str).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpResponseReader(connection);
    }
}
