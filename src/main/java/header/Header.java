/*
 * Immutable name and value pair for one response header; getValue returns the same value field.
 */
package header;

/**
 * One header of an HTTP response, e.g. Content-Length: 1024.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
