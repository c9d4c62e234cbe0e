package app.db;

import java.util.ArrayList;

import app.async2.ShortcutType;

public final class Relation {

    public final ArrayList<Column> columns = new ArrayList<Column>();
    public final ArrayList<Column> indexes = new ArrayList<Column>();
    public String sourceName;
    public String targetName;
    public int kind;
    public Table primaryDb;
    public Table secondaryDb;


    public final void addColumn(Column column) {
        columns.add(column);
    }

    public final void addIndex(Column column) {
        indexes.add(column);
    }

    // Looks the target up in the table selected by kind
    public final Relation resolveTarget() {
        if (targetName == null) {
            return null;
        }
        // secondaryDb is the default. When kind matches flag 1, or neither flag, it is used; only
        // a match on flag 2 alone selects primaryDb.
        Table table = secondaryDb;
        if (ShortcutType.matches(kind, 1)) {
            table = secondaryDb;
        } else if (ShortcutType.matches(kind, 2)) {
            table = primaryDb;
        }
        // Gives null when no index has that name. A null chosen table throws here.
        return (Relation) table.indexesByName.get(targetName);
    }
}
