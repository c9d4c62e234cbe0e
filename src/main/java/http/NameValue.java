/*
 * Read-only contract for a name paired with its value.
 */
package http;

/**
 * A name with its value, as in a query parameter or a header.
 */
public interface NameValue {

    String getName();

    String getValue();
}
