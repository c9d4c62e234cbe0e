/*
 * Immutable name and value pair for the http NameValue interface, used here for headers such as
 * the multipart Content-Type.
 */
package message;

import http.NameValue;

/**
 * A fixed name and value.
 */
public final class NameValuePair implements NameValue {

    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
