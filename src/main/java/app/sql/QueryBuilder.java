/*
 * Builds SQL text with a matching list of positional arguments for soft-delete tables, where the
 * status value 'D' marks a row as removed. setTable registers the main table and adds a filter
 * that skips rows whose status is 'D'. addJoin and addWhereEquals then add joins and conditions.
 * buildSelect and buildUpdate each write their leading statement and then call appendClauses for
 * the joins, WHERE, GROUP BY and optional ORDER BY. Arguments are appended in the same order as
 * their placeholders: the leading statement first, then join status checks, then WHERE arguments.
 */
package app.sql;

import java.util.ArrayList;
import java.util.HashMap;

import app.async2.ShortcutType;

import app.db.Column;
import app.db.JoinSpec;
import app.db.Relation;
import app.db.Table;

public final class QueryBuilder {
    
    public final boolean distinct = false;
    public final ArrayList<Object> selectColumns = new ArrayList<Object>();
    public final boolean enabled;
    public final ArrayList<JoinClause> joins = new ArrayList<JoinClause>();
    /**
     * This top-level clause is created on first use with operator 1 (AND), so separate calls
     * narrow the result together.
     */
    public WhereClause where;
    public final ArrayList<Object> groupColumns = new ArrayList<Object>();
    public final ArrayList<Object> orderClauses = new ArrayList<Object>();
    /**
     * Maps each alias to its table, so buildSelect can expand "alias.*" into that table's columns.
     * setTable and addJoin fill it.
     */
    public final HashMap<String, Table> tablesByAlias = new HashMap<String, Table>();
    public Table table;
    public String tableName;

    {
        this.enabled = true;
    }

    public QueryBuilder(Table table) {
        this.setTable(table);

        // The "name.*" entry is expanded column by column when buildSelect runs, and is not
        // written as a literal star.
        this.selectColumns.add(String.format("%s.*", this.tableName));

        if (table.orderClauses != null && table.orderClauses.size() > 0) {
            for (JoinSpec orderClause : table.orderClauses) {
                this.addOrder((Column) null, false);
            }
        }
    }

    /**
     * Entries are written in the order they are added, for example "orders.id ASC".
     */
    public final void addOrder(Column sortColumn, boolean ascending) {
        this.orderClauses
                .add(String.format("%s %s", sortColumn.qualifiedName(), (ascending ? "ASC" : "DESC")));
    }

    public final SqlWithArgs buildSelect() {
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> args = new ArrayList<Object>();

        sql.append("SELECT ");
        if (this.distinct) {
            sql.append(" DISTINCT ");
        }

        for (int i = 0; i < this.selectColumns.size(); i++) {
            Object column = this.selectColumns.get(i);
            if (column instanceof Column) {
                sql.append(((Column) column).qualifiedName());
                // A separator is written only after entries that are not the last one.
                if (i < this.selectColumns.size() - 1) {
                    sql.append(", ");
                }

            } else if (column instanceof String) {
                String columnString = (String) column;
                if (columnString.endsWith(".*")) {
                    // The alias is the text before the first dot. It must already be in
                    // tablesByAlias, registered by setTable or addJoin.
                    String alias = columnString.substring(0, columnString.indexOf("."));
                    Table t = this.tablesByAlias.get(alias);

                    for (int j = 0; j < t.columns.size(); j++) {
                        Column c = t.columns.get(j);
                        sql.append(String.format("%s.%s AS %s", alias, c.name, c.aliasedName(alias)));
                        // A comma follows every column except the final column of the final entry.
                        // For example, with entries ["a.*", x] and two columns in a, both a
                        // columns get a comma because i=0 is below the last index.
                        if (i < this.selectColumns.size() - 1 || j < t.columns.size() - 1) {
                            sql.append(", ");
                        }
                    }

                } else {
                    sql.append(columnString);
                    if (i < this.selectColumns.size() - 1) {
                        sql.append(", ");
                    }
                }
            }
        }

        // setTable sets tableName to the table's own name, so this writes the name twice, for
        // example "FROM orders orders".
        sql.append(String.format("\nFROM %s %s", this.table.tableName, this.tableName));

        this.appendClauses(sql, args, true);

        return new SqlWithArgs(sql.toString(), args);
    }

    public final void appendClauses(StringBuilder sql, ArrayList<Object> args, boolean includeOrder) {
        for (int i = 0; i < this.joins.size(); i++) {
            JoinClause join = this.joins.get(i);
            String joinString = null;
            // A joinType of 1 gives INNER JOIN and 2 gives LEFT JOIN. JoinClause always sets 1.
            if (join.joinType == 1) {
                joinString = "INNER JOIN";
            } else if (join.joinType == 2) {
                joinString = "LEFT JOIN";
            }

            sql.append(String.format("\n%s %s %s ON ",
                    new Object[] { joinString, join.getJoinedTable().tableName, join.alias }));

            // Each fkColumns entry pairs with the keyColumns entry at the same index, so fkColumns
            // needs at least as many entries as keyColumns.
            for (int j = 0; j < join.joinInfo.keyColumns.size(); j++) {
                Column left = join.joinInfo.fkColumns.get(j);
                Column right = join.joinInfo.keyColumns.get(j);
                // When the joined table has a status column, each key pair also excludes joined
                // rows marked 'D'. That adds one "D" argument per pair, placed where its
                // placeholder appears.
                Column leftStatusCol = join.getJoinedTable().statusColumn;

                if (leftStatusCol != null) {
                    // If the key column belongs to the known table, the foreign key is on the
                    // joined side, so the alias qualifies the left column. Example: joining items
                    // from orders, with key orders.id and fk items.order_id, gives
                    // "(items.order_id = orders.id AND items.status != ?)".
                    if (right.table == join.table) {
                        sql.append(String.format(
                                "(%s.%s = %s.%s AND %s.%s != ?)",
                                new Object[] {
                                        join.alias,
                                        left.name,
                                        join.tableName,
                                        right.name,
                                        join.alias,
                                        leftStatusCol.name
                                }));
                    } else {
                        // Here the foreign key sits on the known table, so the known table
                        // qualifies the left column and the alias qualifies the key column.
                        sql.append(String.format(
                                "(%s.%s = %s.%s AND %s.%s != ?) ",
                                new Object[] {
                                        join.tableName,
                                        left.name,
                                        join.alias,
                                        right.name,
                                        join.alias,
                                        leftStatusCol.name
                                }));
                    }
                    args.add("D");
                } else {
                    if (right.table == join.table) {
                        sql.append(String.format(
                                "(%s.%s = %s.%s)",
                                new Object[] { join.alias, left.name, join.tableName, right.name }));
                    } else {
                        sql.append(String.format(
                                "(%s.%s = %s.%s) ",
                                new Object[] { join.tableName, left.name, join.alias, right.name }));
                    }
                }

                // A composite key produces one condition per column pair, joined with AND.
                if (j < join.joinInfo.keyColumns.size() - 1) {
                    sql.append(" AND ");
                }
            }
        }

        // WHERE is written only when there is at least one condition. Its arguments come after all
        // join arguments, which matches the placeholder order.
        if (this.where != null
                && !(this.where.conditions == null || this.where.conditions.size() == 0)) {
            SqlWithArgs whereClause = buildWhere(this.where);
            sql.append(String.format("\nWHERE %s", (String) whereClause.sql));

            ArrayList<Object> whereArgs = (ArrayList<Object>) whereClause.payload;
            if (whereArgs != null) {
                args.addAll(whereArgs);
            }
        }

        // Each entry is written through its string form, separated by commas.
        if (this.groupColumns != null && this.groupColumns.size() > 0) {
            sql.append("\nGROUP BY ");

            for (int i = 0; i < this.groupColumns.size(); i++) {
                sql.append(this.groupColumns.get(i));
                if (i < this.groupColumns.size() - 1) {
                    sql.append(", ");
                }
            }
        }

        // buildUpdate passes false here, so only SELECT statements get ORDER BY.
        if (includeOrder && this.orderClauses != null && this.orderClauses.size() > 0) {
            sql.append("\nORDER BY ");

            for (int i = 0; i < this.orderClauses.size(); i++) {
                sql.append(this.orderClauses.get(i));
                if (i < this.orderClauses.size() - 1) {
                    sql.append(", ");
                }
            }
        }
    }

    /**
     * Soft-deletes the matched rows by setting their status to 'D' and the parent column to
     * parentId. Both statusColumn and parentColumn must be non-null. parentId is added as the
     * first argument because its placeholder comes first. The status filter from setTable keeps
     * rows already marked 'D' out of the update.
     */
    public final SqlWithArgs buildUpdate(Long parentId) {
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> args = new ArrayList();

        sql.append(String.format("UPDATE %s SET %s = 'D', %s = ?",
                new Object[] {
                        this.table.tableName,
                        this.table.statusColumn.name,
                        this.table.parentColumn.name
                }));

        args.add(parentId);

        this.appendClauses(sql, args, false);

        return new SqlWithArgs(sql.toString(), args);
    }

    public final void addWhereEquals(Column column, Object value) {
        // Creates the top-level AND clause on first use, the same way setTable does.
        if (this.where == null) {
            this.where = new WhereClause();
            this.where.operator = 1;
        }

        WhereClause where = this.where;
        ArrayList<Object> conditions = where != null ? where.conditions : null;

        if (value == null) {
            // A null value becomes an IS NULL test with no argument, because "= ?" bound to NULL
            // matches no row in SQL.
            conditions.add(String.format("%s IS NULL ", column.qualifiedName()));

        } else {
            // For columns of type 24 holding a Boolean, true matches 1 and false matches 0 or
            // NULL. The value is written inline, so no argument is added.
            if (ShortcutType.matches(column.type, 24) && value instanceof Boolean) {
                if ((Boolean) value) {
                    conditions.add(String.format("%s = 1", column.qualifiedName()));
                } else {
                    conditions.add(String.format("(%s IS NULL OR %s = 0)",
                            column.qualifiedName(),
                            column.qualifiedName()));
                }
            } else {
                String condition = String.format("%s = ?", column.qualifiedName());

                ArrayList<Object> args = where != null ? where.args : null;
                // The value is converted by the column's own table, which may be a joined table
                // rather than the main one, before it is bound to the placeholder.
                value = column.table.toDbValue(column, value);
                conditions.add(condition);
                if (args != null) {
                    args.add(value);
                }
            }
        }
    }

    /**
     * Registers the table under its own name and adds the soft-delete filter. Each call appends
     * another condition and another "D" argument.
     */
    public final void setTable(Table table) {
        String tableName = table.tableName;

        this.table = table;
        this.tableName = tableName;
        this.tablesByAlias.put(this.tableName, table);

        // The condition and its "D" argument are added together so placeholders and arguments stay
        // paired. Example: for orders with status column "status", this adds "orders.status != ?"
        // with "D".
        if (this.table.statusColumn != null) {
            String condition = String.format("%s.%s != ?", this.tableName, this.table.statusColumn.name);
            if (this.where == null) {
                this.where = new WhereClause();
                this.where.operator = 1;
            }

            if (this.where != null && this.where.conditions != null) {
                this.where.conditions.add(condition);
            }

            if (this.where != null && this.where.args != null) {
                this.where.args.add("D");
            }
        }
    }

    /**
     * Finds the known table the relation starts from: the main table if the relation touches it,
     * otherwise a table reached by an earlier join.
     */
    public final void addJoin(Relation relationship) {
        Table otherTable = relationship.childTable;

        if (otherTable != this.table) {
            otherTable = relationship.parentTable;
            if (otherTable != this.table) {
                otherTable = null;

                // The relation does not touch the main table, so look for a joined table it connects to.
                for (JoinClause joinClause : this.joins) {
                    // The loop keeps the last matching join. Within one join, a match on the
                    // joined side replaces a match on the known side.
                    if (relationship.parentTable == joinClause.table || relationship.childTable == joinClause.table) {
                        otherTable = joinClause.table;
                    }
                    if (relationship.parentTable == joinClause.getJoinedTable() || relationship.childTable == joinClause.getJoinedTable()) {
                        otherTable = joinClause.getJoinedTable();
                    }
                }
            }
        }

        JoinClause newJoin = new JoinClause(otherTable, relationship);
        this.joins.add(newJoin);
        String otherTableAlias = newJoin.alias;

        if (newJoin.selectAll) {
            this.selectColumns.add(String.format("%s.*", otherTableAlias));
        }
        
        // Adds an ascending order on the known table's first primary key, so primaryKeys must not
        // be empty.
        this.addOrder(otherTable.primaryKeys.get(0), true);
        Table ourTable = newJoin.getJoinedTable();
        // Registers the joined table under the new alias, which makes "alias.*" expansion
        // possible.
        this.tablesByAlias.put(otherTableAlias, ourTable);
    }

    /**
     * Wraps the whole clause in parentheses and recurses into nested clauses. Operator 1 joins
     * conditions with AND and 2 with OR. Only this clause's own args are copied into the result.
     */
    public static SqlWithArgs buildWhere(WhereClause whereChunk) {
        StringBuilder sql = new StringBuilder();
        sql.append("(");
        
        ArrayList<Object> args = new ArrayList<Object>();
        
        if (whereChunk.args != null) {
            args.addAll(whereChunk.args);
        }

        for (int i = 0; i < whereChunk.conditions.size(); i++) {
            Object condition = whereChunk.conditions.get(i);

            if (i > 0) {
                if (whereChunk.operator == 1) {
                    sql.append(" AND ");
                } else if (whereChunk.operator == 2) {
                    sql.append(" OR ");
                }
            }

            if (condition instanceof WhereClause) {
                SqlWithArgs subclause = buildWhere((WhereClause) condition);
                sql.append((String) subclause.sql);

            } else if (condition instanceof String) {
                // With more than one condition, each string is wrapped in parentheses. For
                // example, ["a != ?", "b = ?"] with operator 1 gives "((a != ?) AND (b = ?))",
                // while a single condition gives "(a != ?)".
                if (whereChunk.conditions.size() > 1) {
                    sql.append("(");
                }

                sql.append((String) condition);

                if (whereChunk.conditions.size() > 1) {
                    sql.append(")");
                }
            }
        }

        sql.append(")");
        return new SqlWithArgs(sql.toString(), args);
    }

}
