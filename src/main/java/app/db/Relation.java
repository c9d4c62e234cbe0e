package app.db;

import java.util.ArrayList;

import app.async2.ShortcutType;

public final class Relation {

    public final ArrayList<Column> fkColumns = new ArrayList<Column>();
    public final ArrayList<Column> keyColumns = new ArrayList<Column>();
    public String name;
    public String alias;
    public int cardinality;
    public Table childTable;
    public Table parentTable;


    public final void addColumn(Column column) {
        fkColumns.add(column);
    }

    public final void addKeyColumn(Column column) {
        keyColumns.add(column);
    }

    // Looks the inverse relation up in the table selected by cardinality
    public final Relation inverse() {
        if (alias == null) {
            return null;
        }
        // parentTable is the default. When cardinality matches flag 1, or neither flag, it is used;
        // only a match on flag 2 alone selects childTable.
        Table table = parentTable;
        if (ShortcutType.matches(cardinality, 1)) {
            table = parentTable;
        } else if (ShortcutType.matches(cardinality, 2)) {
            table = childTable;
        }
        // Gives null when no index has that name. A null chosen table throws here.
        return table.indexesByName.get(alias);
    }
}
