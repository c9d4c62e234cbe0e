/*
 * Static helpers with no state: the checks treat null, "" and the exact text "null" alike, and
 * every URL helper returns what toUrl returns.
 */
package text;

/**
 * Null-safe string checks and the clean-up of URLs and texts received from the web service.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, "" or "null": the text that optString gives for a JSON null (the web
     * service sends "scheduled_at": null, "canvas_color": null ...).
     */
    public static boolean isEmpty(CharSequence text) {
        // The match is exact and case-sensitive: "null" is empty here, but "NULL" and " null " are
        // not.
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        // Unlike isEmpty, this does not treat "null" as empty: isBlank("null") is false while
        // isEmpty("null") is true.
        return text == null || text.toString().trim().isEmpty();
    }

    /** "" for null, else the text. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** null for "" (and for null), else the text. */
    public static String emptyToNull(String text) {
        // Reuses isEmpty, so the text "null" also becomes null.
        return isEmpty(text) ? null : text;
    }

    /** The text without surrounding whitespace; "" for null. */
    public static String normalize(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    /**
     * A URL as received, made loadable: trimmed, spaces encoded; null when there is none (null, ""
     * or "null"), which the image loaders take as no image and show their placeholder.
     */
    public static String toUrl(String url) {
        // normalize runs before the check, so " null " trims to "null" and gives null, while " a
        // b.png " gives "a%20b.png"; only spaces are encoded, other characters pass through
        // unchanged.
        return isEmpty(normalize(url)) ? null : normalize(url).replace(" ", "%20");
    }

    /** Same check as isEmpty, under the name some callers use. */
    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** Same check as isBlank, under the name some callers use. */
    public static boolean isNullOrBlank(CharSequence text) {
        return isBlank(text);
    }

    /** True when the text has a non-whitespace character. */
    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * Same result as nullToEmpty.
     */
    public static String orEmpty(String text) {
        return nullToEmpty(text);
    }

    /** Text for a label: "" for null, else trimmed. */
    public static String toDisplayText(String text) {
        return normalize(text);
    }

    /**
     * This and the URL methods below all return toUrl's result unchanged.
     */
    public static String formatUrl(String url) {
        return toUrl(url);
    }

    public static String sanitizeUrl(String url) {
        return toUrl(url);
    }

    public static String normalizeUrl(String url) {
        return toUrl(url);
    }

    public static String toPreviewUrl(String url) {
        return toUrl(url);
    }

    public static String toImageUrl(String url) {
        return toUrl(url);
    }

    public static String buildUrl(String url) {
        return toUrl(url);
    }
}
