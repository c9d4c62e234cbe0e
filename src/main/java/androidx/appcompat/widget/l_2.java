/*
 * Holds two values, r and s, whose meaning depends on kind; the factories j and i build kind-2
 * outcomes, and the one-argument constructor leaves both values null for a caller to fill.
 */
package androidx.appcompat.widget;

/**
 * R8's merge of the app's two-value holders, told apart by kind: the outcome of a save or a
 * request (r is the code, 1 for success and 0 for an error; s is the error message) and a plain
 * mutable pair.
 */
public final class l_2 {
    public final int kind;
    public Object r;
    public Object s;

    public l_2(int kind) {
        this.kind = kind;
    }

    public l_2(Object r, int kind, Object s) {
        this.r = r;
        this.kind = kind;
        this.s = s;
    }

    /** A successful outcome. */
    public static l_2 j() {
        return new l_2(Integer.valueOf(1), 2, null);
    }

    /** A failed outcome with its message. */
    public static l_2 i(String message) {
        return new l_2(Integer.valueOf(0), 2, message);
    }

    /** Whether the outcome is a success. */
    public final boolean m() {
        // Uses equals on an Integer, so only an Integer 1 in r counts as success; a null r or a
        // Long 1 counts as failure.
        return Integer.valueOf(1).equals(r);
    }
}
