/*
 * Holder for shared protocol-version constants; the private constructor stops it from being
 * instantiated.
 */
package http;

/** The HTTP versions that requests name. */
public final class HttpVersions {
    /** Used when the parameters name no version. */
    public static final HttpProtocolVersion DEFAULT_VERSION = new HttpProtocolVersion("HTTP", 1, 1);

    private HttpVersions() {
    }
}
