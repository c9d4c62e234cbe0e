/*
 * Holds stateless static helpers for building table columns and naming camera states.
 */
package schema;

import app.db.Column;
import app.db.Table;

/**
 * Merged static helpers: the column chain used by the model tables' defineColumns, and the name
 * of a camera state code.
 */
public final class ColumnFactory {

    /**
     * Adds the previous column of the chain to the table and returns a new, empty column for the
     * next one; the last column of a chain is added by the table itself.
     */
    public static Column next(Table table, Column previous) {
        // Chained like c2 = next(t, c1); c3 = next(t, c2): each call adds the column before it, so
        // c3 is still unadded.
        table.addColumn(previous);
        return new Column();
    }

    public static Column nextColumn(Table table, Column previous) {
        return next(table, previous);
    }

    /** Name of a camera state code, 1 to 8 in the order the camera moves through them. */
    public static String stateName(int state) {
        switch (state) {
            case 1: return "INITIALIZED";
            case 2: return "PENDING_OPEN";
            case 3: return "OPENING";
            case 4: return "OPENED";
            case 5: return "CLOSING";
            case 6: return "REOPENING";
            case 7: return "RELEASING";
            case 8: return "RELEASED";
            // Codes outside 1 to 8, such as 0, get the four-letter text "null", not a null
            // reference.
            default: return "null";
        }
    }
}
