/*
 * Gathers static helpers with no shared state; the column helper lets table set-up be written as a
 * chain, with each call storing the finished column and handing back the next blank one.
 */
package androidx.activity;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.async2.ShortcutType;
import app.db.Column;
import app.db.Table;

import java.util.List;

/**
 * R8's merge of small static helpers of the app: chaining table columns, showing a drawable,
 * reading a stack from its top and joining two strings.
 */
public final class n_2 {

    private n_2() {
    }

    /** Adds the column, set up by the caller, to the table and returns a blank one for the next. */
    public static Column i(Table table, Column column) {
        table.addColumn(column);
        // The returned Column is not yet in the table; it joins only when it is passed to the next
        // call.
        return new Column();
    }

    /** Shows the drawable resource in the image view. */
    public static void j(Context context, int drawable, ImageView view) {
        view.setImageDrawable(ContextCompat.getDrawable(context, drawable));
    }

    /** The element that many places below the end of the list, so 1 gives the last one. */
    public static Object d(List list, int fromEnd) {
        // On a list of four, fromEnd 1 reads index 3 and fromEnd 4 reads index 0; 0, or a value
        // above the size, falls outside the list and throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    /** The two strings joined. */
    public static String f(String first, String second) {
        return first + second;
    }

    /** The codes of the nine task states, 1 to 9. */
    public static int[] _values() {
        return ShortcutType.values(9);
    }
}
