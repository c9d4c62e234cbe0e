/*
 * Static helpers with no shared state, each working only on its arguments: two map small int codes
 * to a size or a name, three build strings, two register a column on a table, and one puts a
 * drawable resource into an ImageView.
 */
package androidx.activity;

import android.content.Context;
import android.widget.ImageView;

import app.db.Column;
import app.model.DocumentTable;
import app.model.QuestionTable;

public final class b_2 {
    /**
     * Maps codes 1 to 6 to falling sizes, 64 down to 16, so a(3) returns 32; any other code
     * reaches the throw and raises NullPointerException.
     */
    public static int a(int tile) {
        if (tile == 1) {
            return 64;
        }
        if (tile == 2) {
            return 48;
        }
        if (tile == 3) {
            return 32;
        }
        if (tile == 4) {
            return 24;
        }
        if (tile == 5) {
            return 20;
        }
        if (tile == 6) {
            return 16;
        }
        throw null;
    }

    /**
     * Joins the parts in argument order, so b("x", 1, "-", 2) returns "x1-2".
     */
    public static String b(String prefix, int first, String middle, int second) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder, changing it, and returns its whole contents, not only the
     * two appended parts.
     */
    public static String c(StringBuilder builder, int count, char delimiter) {
        builder.append(count);
        builder.append(delimiter);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder d(String prefix, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(suffix);
        return sb;
    }

    /**
     * The column passed in goes to the table; the return is a freshly constructed Column, not the
     * argument.
     */
    public static Column e(DocumentTable table, Column column) {
        table.addColumn(column);
        return new Column();
    }

    public static Column f(QuestionTable table, Column column) {
        table.addColumn(column);
        return new Column();
    }

    public static void g(int x, int y, Class cls) {
        throw null;
    }

    public static void h(Context c, int id, ImageView imageView) {
        imageView.setImageDrawable(c.getResources().getDrawable(id));
    }

    public static String i(int tile) {
        if (tile == 1) {
            return "ANALYSIS";
        }
        if (tile == 2) {
            return "PREVIEW";
        }
        if (tile == 3) {
            return "RECORD";
        }
        if (tile == 4) {
            return "MAXIMUM";
        }
        if (tile == 5) {
            return "NOT_SUPPORT";
        }
        // Codes other than 1 to 5 return the four-letter text "null", not a null reference.
        return "null";
    }
}
