/*
 * Gathers static helpers used while building tables and lists, with no shared state. The
 * store-then-read helper and the column helper are meant for chains, where each call finishes one
 * step and returns what the next call needs.
 */
package androidx.activity.result;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.db.Column;
import app.db.Table;
import app.model.TileSettings;
import app.ui.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * R8's merge of small static helpers of the app: the signed-in user's id, inflating item views,
 * reading a JSON number after storing the previous one, chaining table columns and styling
 * document lists.
 */
public final class d_2 {

    private d_2() {
    }

    /** The id of the signed-in user. */
    public static long a() {
        return SessionManager.getUserId();
    }

    /** Inflates the layout with the parent's context. */
    public static View e(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // Inflates with the parent's context so the item takes the parent's theme; root and
        // attachToRoot are passed through unchanged, so attachToRoot false leaves adding the view
        // to the caller.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * Stores value under column, then returns the number the JSON object holds under name (0 when
     * absent), so that a run of calls fills one column after another.
     */
    public static Integer g(HashMap<Column, Object> values, Column column, Object value, JSONObject object, String name) {
        // The store comes first and the read second, so in a chain each call stores the value read
        // by the call before; optInt gives 0 when the key is missing or its value cannot be turned
        // into a number.
        values.put(column, value);
        return object.optInt(name);
    }

    /** Adds the column, set up by the caller, to the table and returns a blank one for the next. */
    public static Column k(Table table, Column column) {
        table.addColumn(column);
        return new Column();
    }

    /**
     * Paints the list behind its items in the visual mode's canvas colour (a hex value without
     * '#'); without one the list stays transparent.
     */
    public static void m(TileSettings visualMode, RecyclerView list) {
        String canvasColor = visualMode == null ? null : visualMode.getCode();
        // A null mode, an empty code and the literal text "null" all count as no colour.
        if (canvasColor == null || canvasColor.isEmpty() || "null".equals(canvasColor)) {
            list.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // A code of FF0000 becomes "#FF0000", opaque red; a code that Color.parseColor cannot
            // read throws IllegalArgumentException.
            list.setBackgroundColor(Color.parseColor("#" + canvasColor));
        }
    }
}
