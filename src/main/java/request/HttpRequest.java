/*
 * Describes a request by URL only, and the method is fixed, so it carries no body.
 */
package request;

/**
 * A HEAD request for one URL: the size check only reads the response headers, such as
 * Content-Length, so no body is asked for.
 */
public final class HttpRequest {
    public final String method = "HEAD";
    public final String url;

    public HttpRequest(String url) {
        this.url = url;
    }
}
