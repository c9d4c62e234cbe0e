/*
 * Describes one join that starts from an already known table and follows a relation to its other
 * side. The alias is the joined table's own name, and QueryBuilder reads the relation, both tables
 * and joinType to write the JOIN ... ON text.
 */
package app.sql;

import app.async2.ShortcutType;

import app.db.Relation;
import app.db.Table;

public final class JoinClause {
    
    public final int joinType;
    public final Relation joinInfo;
    public final Table table;
    public final String tableName;
    public final String alias;
    public boolean selectAll = false;
    public final Boolean enabled;

    {
        this.joinType = 1;
        this.selectAll = false;
    }

    public JoinClause(Table tableRelated, Relation relationship) {
        this.joinInfo = relationship;
        this.table = tableRelated;
        this.tableName = this.table.tableName;
        // getJoinedTable reads joinInfo and table, so both must be assigned first. Two joins that
        // reach the same table get the same alias.
        this.alias = this.getJoinedTable().tableName;
        this.selectAll = false;

        if (ShortcutType.matches(2, 1)) {
            this.enabled = Boolean.FALSE;
        } else {
            this.enabled = Boolean.TRUE;
        }
    }

    public final Table getJoinedTable() {
        // Returns whichever side of the relation is not table. If both sides are the same table,
        // it returns childTable.
        return this.joinInfo.parentTable == this.table ? this.joinInfo.childTable : this.joinInfo.parentTable;
    }
}
