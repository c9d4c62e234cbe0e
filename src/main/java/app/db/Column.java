package app.db;

import java.util.HashMap;

/**
 * Holds one column's metadata. toString returns the label, not the name, so it gives null until
 * setLabel is called.
 */
public final class Column {

    public Table table;
    public String name;
    public String label;
    public int index;
    public int size;
    public boolean nullable;
    public boolean unique;
    public boolean primaryKey;
    public Long rowId;
    public final HashMap<String, String> aliasCache = new HashMap<String, String>();


    public final void setName(String s) {
        name = s;
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final void setPrimaryKey(boolean z) {
        primaryKey = z;
    }

    public final void setUnique(boolean z) {
        unique = z;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final void setRowId(Long j) {
        rowId = j;
    }

    public final void setNullable(boolean z) {
        nullable = z;
    }

    public final String qualifiedName() {
        StringBuilder sb = new StringBuilder();
        // Requires table to be set. Table "users" with column "id" gives "users.id".
        sb.append(table.tableName);
        sb.append(".");
        sb.append(name);
        return sb.toString();
    }

    // Builds "<prefix>_<column name>" once per prefix and caches it
    public final String aliasFor(String str) {
        String str2 = (String) aliasCache.get(str);
        if (str2 != null) {
            return str2;
        }
        // Prefix "t1" and name "id" give "t1_id". A cached alias is kept even if setName later
        // changes the name.
        String format = String.format("%s_%s", new Object[] { str, name });
        aliasCache.put(str, format);
        return format;
    }

    public final String toString() {
        return label;
    }

    public final void setSize(int i) {
        size = i;
    }
}
