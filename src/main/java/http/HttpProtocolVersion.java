/*
 * Immutable protocol name with its major and minor numbers.
 */
package http;

/** A protocol name with its major and minor version, such as HTTP/1.1. */
public class HttpProtocolVersion {
    public final String protocol;
    public final int major;
    public final int minor;

    public HttpProtocolVersion(String protocol, int major, int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        // For example, ("HTTP", 1, 1) gives "HTTP/1.1"; the '/' joins as text because the
        // expression starts with a String.
        return protocol + '/' + major + '.' + minor;
    }
}
