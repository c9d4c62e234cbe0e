/*
 * Static helpers for int codes with no state. values builds the code list 1 to count. ordinal and
 * all its aliases subtract one from a code. matches and its aliases compare two codes for plain
 * equality. Because nothing is stored, the methods can be called in any order.
 */
package app.async2;

/**
 * Helpers for values kept as int codes numbered from 1 (shortcut types, column types, relation
 * cardinalities, button states and the like). A code's ordinal is the code less one; 0 stands
 * for no value.
 */
public final class ShortcutType {

    private ShortcutType() {
    }

    /**
     * The codes 1 to count, in order.
     */
    public static int[] values(int count) {
        // A count of zero gives an empty array, and a negative count throws
        // NegativeArraySizeException. For example, count 3 gives {1, 2, 3}.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int[] codesFor(int count) {
        return values(count);
    }

    /**
     * Position of a code among its values, so 1 gives 0. No value (0) gives -1.
     */
    public static int ordinal(int code) {
        // There is no range check, so any int maps to itself less one. For example, code 5 gives
        // 4.
        return code - 1;
    }

    public static int kindOf(int code) {
        return ordinal(code);
    }

    public static int typeOf(int code) {
        return ordinal(code);
    }

    public static int indexOf(int code) {
        return ordinal(code);
    }

    public static int ordinalOf(int code) {
        return ordinal(code);
    }

    public static int codeOf(int code) {
        return ordinal(code);
    }

    public static int getTypeCode(int code) {
        return ordinal(code);
    }

    public static int typeCode(int code) {
        return ordinal(code);
    }

    /**
     * Whether a code is the expected one.
     */
    public static boolean matches(int code, int expected) {
        return code == expected;
    }

    public static boolean isKind(int code, int expected) {
        return matches(code, expected);
    }

    public static boolean hasKind(int code, int expected) {
        return matches(code, expected);
    }

    public static boolean matchesType(int code, int expected) {
        return matches(code, expected);
    }
}
