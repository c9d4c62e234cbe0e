/*
 * Turns a type code into text for messages: 0 gives the word null, any other code its decimal
 * digits, so 3 gives "3".
 */
package androidx.activity;

/**
 * Names a column type code (1 and up) for error messages.
 */
public final class TypeNames {

    private TypeNames() {
    }

    public static String name(int type) {
        return type == 0 ? "null" : String.valueOf(type);
    }
}
