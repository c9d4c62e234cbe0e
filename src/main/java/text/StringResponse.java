/*
 * Holds the string result in a public field, null until set.
 */
package text;

import app.data.result.ServiceResult;

/**
 * An answer whose result is one string.
 */
public final class StringResponse extends ServiceResult {
    public String value;
}
