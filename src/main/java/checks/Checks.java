/*
 * Static guards that either return nothing or return their argument, so callers can check inline.
 * Each guard picks its exception type by the kind of failure. Nulls throw NullPointerException,
 * broken state throws IllegalStateException, and bad arguments throw IllegalArgumentException.
 */
package checks;

/**
 * Argument and state checks shared by the app's helpers. Each throws at once when its condition
 * does not hold.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * A parameter declared non-null must not be null.
     */
    public static void checkParam(Object value, String name) {
        if (value == null) {
            // The message names the parameter, so the stack trace tells which one was null.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Negative, zero or positive as a is below, equal to or above b.
     */
    public static int compareChars(int a, int b) {
        // Returns only -1, 0 or 1: compareChars('a', 'c') gives -1.
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public static boolean equal(Object a, Object b) {
        // Null-safe: two nulls are equal, a null and a value are not, and otherwise a's equals
        // decides.
        return a == null ? b == null : a.equals(b);
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void requireArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the value, so the check can wrap an expression in place.
     */
    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String requireNotEmpty(String value) {
        // Only the length is tested: " " has length 1 and passes.
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
