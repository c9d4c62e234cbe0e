/*
 * Gathers static helpers with no shared state; each reads or builds one value for its caller and
 * keeps nothing between calls.
 */
package androidx.activity;

import android.widget.TextView;

import app.db.Column;
import app.model.UserWorld;
import app.ui.SessionManager;

/**
 * R8's merge of small static helpers of the app: the length of a field's text, a blank column
 * that follows another, the signed-in user, joining strings and checking a required code.
 */
public final class a0_2 {

    private a0_2() {
    }

    /** The length of the text in the view. */
    public static int c(TextView view) {
        // Counts UTF-16 chars, so an emoji stored as a surrogate pair adds 2 to the length.
        return view.getText().length();
    }

    /** The prefix followed by the number. */
    public static String d(String prefix, int value) {
        return prefix + value;
    }

    /** The signed-in user. */
    public static UserWorld g() {
        return SessionManager.getCurrentUser();
    }

    /**
     * A blank column for the one after the given column; the caller adds it to its table when
     * it is set up.
     */
    public static Column i(Column previous) {
        // The given column is not read; every call returns a fresh Column with its default
        // settings.
        return new Column();
    }

    /** Throws when a required code (0 standing for none) is missing. */
    public static void j(int code, String name) {
        // Only 0 throws; any other code, negative ones included, passes. The message ends with the
        // parameter name, so name "id" gives "...is null: id".
        if (code == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
