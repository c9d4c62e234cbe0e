/*
 * Holds one helper that always throws a JSONException naming the given class, e.g. "Not exist
 * String" for String.class.
 */
package app.json;

import org.json.JSONException;

public final class JsonChecks {

    public static <T> void throwNotExist(Class<T> type) throws JSONException {
        throw new JSONException("Not exist " + type.getSimpleName());
    }

}
