/*
 * Wraps an open HttpURLConnection so a failure can be described as text and the connection dropped
 * on close. getErrorMessage() checks the status code; for a non-2xx reply it builds a message from
 * the URL, the code and the error body that readErrorStream() reads.
 */
package network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.Logger;

public final class HttpResponseReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponseReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for any 2xx status, since for example 204 / 100 == 2, while 301 or 404 produce
     * a message. If reading the code throws, the reply counts as failed, and if the second read
     * throws too, that exception's message is returned.
     */
    public final String getErrorMessage() {
        HttpURLConnection connection2 = this.connection;
        boolean isSuccess = false;
        try {
            isSuccess = connection2.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // an unreadable response code counts as a failure
        }
        if (isSuccess) {
            return null;
        }
        try {
            return "Unable to fetch " + connection2.getURL() + ". Failed with " + connection2.getResponseCode() + "\n" + readErrorStream(connection2);
        } catch (IOException e2) {
            Logger.error("get error failed ", e2);
            return e2.getMessage();
        }
    }

    /**
     * Reads the error body line by line and ends each line with a newline, so a two-line body
     * comes back with a trailing newline. Returns an empty string when there is no error stream.
     * Close errors are swallowed in finally, so a read error still reaches the caller.
     */
    public static String readErrorStream(HttpURLConnection connection2) throws IOException {
        InputStream errorStream = connection2.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader r = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = r.readLine();
                String line = readLine;
                if (readLine != null) {
                    sb.append(line);
                    sb.append('\n');
                } else {
                    break;
                }
            }
        } catch (Exception e2) {
            throw e2;
        } finally {
            try {
                r.close();
            } catch (Exception e) {
                // failures while closing are ignored
            }
        }
        return sb.toString();
    }

    /**
     * close() only disconnects; it does not read or close any stream itself.
     */
    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
