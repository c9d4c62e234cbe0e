/*
 * Describes one table's columns, keys and relations and converts between SQLite rows and Record
 * objects. Subclasses register columns with addColumn from defineColumns, which the constructor
 * calls, and relations with addIndex. The first registered primary key column is the row key that
 * findByKey, readKey and hasKey use. Values are written through toDbValue and read back by
 * readColumns, both dispatching on ShortcutType.ordinal of the column type. loadWithRelations runs
 * a joined select and builds a Record graph, merging cursor rows that share keys, while idRemap
 * lets temporary negative ids resolve to replacement ids.
 */
package app.db;

import android.database.Cursor;

import androidx.activity.TypeNames;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;

import app.async2.ShortcutType;
import app.prefs.AppPreferences;
import app.sql.JoinClause;
import app.sql.QueryBuilder;
import app.sql.SqlWithArgs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public abstract class Table {
    public Database database;
    public String tableName;
    public Column uidColumn;
    public Column idColumn;
    public Column parentColumn;
    public Column statusColumn;
    public SyncMode syncMode;
    public long lastSyncTime;
    public final HashMap<String, Relation> indexesByName = new HashMap();
    public final HashMap<Column, Relation> indexesByColumn = new HashMap();
    public final ArrayList<Column> columns = new ArrayList();
    public final ArrayList<JoinSpec> orderClauses = new ArrayList();
    public final HashMap<String, Column> columnsByName = new HashMap();
    public final HashMap<String, Column> columnsByField = new HashMap();
    public final HashMap<String, Column> columnsByAlias = new HashMap();
    public final ArrayList<Column> primaryKeys = new ArrayList();
    public long nullId;
    /**
     * Maps temporary negative ids to replacement ids. It is read by findById and by toDbValue,
     * both for this table's key and for other tables whose foreign keys point here.
     */
    public final HashMap<Long, Long> idRemap;
    /**
     * Holds the lazily built SQL strings that createTable and deleteAll reuse.
     */
    public final RecordSql queries;

    public Table() {
        // The value is Integer.MIN_VALUE widened to long.
        this.nullId = -2147483648L;
        this.idRemap = new HashMap();
        this.queries = new RecordSql(this);
        // This runs in the base constructor before subclass field initializers, so overrides must
        // not depend on subclass fields.
        this.defineColumns();
    }

    public abstract void defineColumns();

    /**
     * The name and field maps are both keyed by column name, and a repeated name or alias replaces
     * the earlier map entry while the column list keeps both. Primary keys keep registration
     * order, and index 0 is the row key used elsewhere.
     */
    public final void addColumn(Column column) {
        this.columns.add(column);
        this.columnsByName.put(column.name, column);
        this.columnsByField.put(column.name, column);
        this.columnsByAlias.put(column.alias, column);
        column.table = this;
        if (column.primaryKey) {
            this.primaryKeys.add(column);
        }

    }

    /**
     * Each foreign-key column is mapped to this relation. A later relation over the same column
     * replaces it in indexesByColumn, which toDbValue uses to find the parent table.
     */
    public final void addIndex(Relation relation) {
        this.indexesByName.put(relation.name, relation);
        Iterator iterator = relation.fkColumns.iterator();

        while (iterator.hasNext()) {
            Column column = (Column) iterator.next();
            this.indexesByColumn.put(column, relation);
        }

    }

    public abstract void defineRelations();

    public abstract Record createRow(Cursor cursor, String prefix);

    /**
     * The table name serves as the column prefix, matching the aliased names of a query on this
     * table.
     */
    public Record readRow(Cursor cursor) {
        return this.createRow(cursor, this.tableName);
    }

    /**
     * Builds CREATE TABLE once, caches it in queries.createSql, and runs it through execute. Key
     * columns are counted first; with two or more keys, no key clause is written. Example: id
     * (key, autoincrement) and name (not nullable) give CREATE TABLE t (id TYPE PRIMARY KEY
     * AUTOINCREMENT, name TYPE NOT NULL), with the type text from r_2.d and a newline and tab
     * before each column.
     */
    public final l_2 createTable() {
        RecordSql queries = this.queries;
        String createSql = queries.createSql;
        Table table = queries.table;
        if (createSql == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("CREATE TABLE %s (", table.tableName));
            ArrayList<Column> tableColumns = table.columns;
            int keyCount = 0;
            for (int i = 0; i < tableColumns.size(); i++) {
                if (tableColumns.get(i).primaryKey) {
                    keyCount++;
                }
            }
            for (int i = 0; i < tableColumns.size(); i++) {
                Column column = tableColumns.get(i);
                builder.append(String.format("\n\t%s %s", column.name, r_2.d(column.storageType)));
                // A single key column is declared inline
                if (column.primaryKey && keyCount == 1) {
                    builder.append(" PRIMARY KEY");
                }
                if (column.autoIncrement) {
                    builder.append(" AUTOINCREMENT");
                }
                if (!column.nullable) {
                    builder.append(" NOT NULL");
                }
                // A separator follows every column except the last.
                if (i < tableColumns.size() - 1) {
                    builder.append(", ");
                }
            }
            queries.createSql = builder.append(")").toString();
        }
        return table.database.execute(queries.createSql, null);
    }

    /**
     * Searches linearly, comparing key against each row's value of the first primary key column
     * with key.equals, so key must not be null. It returns the first match, or null when none
     * matches, including for an empty list.
     */
    public static Record findByKey(Object key, Table table, ArrayList rows) {
        Column keyColumn = table.primaryKeys.get(0);
        Iterator iterator = rows.iterator();

        Record row;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            row = (Record) iterator.next();
        } while (!key.equals(row.getValue(keyColumn)));

        return row;
    }

    /**
     * Only the first primary key column is checked, and a table without keys reports false. With a
     * prefix the aliased name is looked up, so it must match the name the select produced.
     */
    public final boolean hasKey(Cursor cursor, String prefix) {
        Iterator iterator = this.primaryKeys.iterator();
        if (iterator.hasNext()) {
            Column pk = (Column) iterator.next();
            int index = cursor.getColumnIndex(prefix != null ? pk.aliasedName(prefix) : pk.name);
            return !cursor.isNull(index);
        } else {
            return false;
        }
    }

    /**
     * Runs the query's select and turns each cursor row into Records in rows, which may already
     * hold records to merge into. A joined row repeats its parent for each child, so every key is
     * looked up before a new Record is created. alreadyLoaded holds, for each alias, the record
     * met in the current cursor row, so a join's parent alias must come earlier in query.joins
     * than the join itself.
     */
    public final void loadWithRelations(QueryBuilder query, ArrayList rows) {
        SqlWithArgs sql = query.buildSelect();
        Database database = this.database;
        ArrayList payload = (ArrayList) sql.payload;
        ArrayList checkList = null;
        Object[] args = payload != null ? payload.toArray() : null;
        Cursor cursor = database.rawQueryWithArgs((String) sql.sql, args);
        // Only joins flagged selectAll are read into records here.
        ArrayList<JoinClause> selectJoins = new ArrayList();
        Iterator iterator = query.joins.iterator();

        while (iterator.hasNext()) {
            JoinClause join = (JoinClause) iterator.next();
            if (join.selectAll) {
                selectJoins.add(join);
            }
        }

        HashMap<String, Record> alreadyLoaded = new HashMap();
        HashMap<String, ArrayList> recentlyLoaded = new HashMap();
        // With the query flag on, each alias gets a list of records created during this run, so
        // later cursor rows can find and reuse them.
        boolean hasSyncFlags = query.enabled;
        if (hasSyncFlags) {
            recentlyLoaded.put(query.tableName, new ArrayList());
            Iterator joinIterator = selectJoins.iterator();

            while (joinIterator.hasNext()) {
                JoinClause join = (JoinClause) joinIterator.next();
                recentlyLoaded.put(join.alias, new ArrayList());
            }
        }

        try {
            while (cursor.moveToNext()) {
                Object key = this.readKey(cursor, query.tableName);
                Record row = findByKey(key, query.table, rows);
                // The root row is sought first in rows and then, with the flag on, in the list
                // kept for the root alias.
                if (hasSyncFlags && row == null) {
                    checkList = recentlyLoaded.get(query.tableName);
                    row = findByKey(key, query.table, checkList);
                }

                if (row == null) {
                    row = this.createRow(cursor, query.tableName);
                    rows.add(row);
                }

                alreadyLoaded.put(query.tableName, row);

                for (JoinClause join : selectJoins) {
                    Relation indexByChild = join.joinInfo;
                    String alias = join.alias;
                    Relation indexByParent = indexByChild.inverse();
                    // A null key means this cursor row carries no record for the alias, so the
                    // join is skipped for this row.
                    Object joinKey = join.getJoinedTable().readKey(cursor, alias);
                    if (joinKey == null) {
                        continue;
                    }

                    // A join's own enabled value overrides the query-wide flag, but only while
                    // that flag is on; with it off, nothing is looked up in the per-alias lists.
                    boolean canBeDeferred = hasSyncFlags;
                    if (hasSyncFlags) {
                        Boolean flag = join.enabled;
                        if (flag != null) {
                            canBeDeferred = flag;
                        }
                    }

                    // Cardinality 2 is handled as to-many and cardinality 1 as to-one; any other
                    // value attaches nothing.
                    boolean isToMany = ShortcutType.matches(indexByChild.cardinality, 2);
                    String parentAlias = join.tableName;
                    if (isToMany) {
                        Record parent = alreadyLoaded.get(parentAlias);
                        // The parent must already be in alreadyLoaded under join.tableName;
                        // otherwise this call dereferences null.
                        ArrayList<Record> siblings = parent.getRelationList(indexByChild);
                        if (siblings == null) {
                            siblings = new ArrayList();
                            parent.setRelation(indexByChild, siblings);
                        }

                        // An existing child is reused if it is in the parent's list or, with
                        // deferral on, in this alias's list, so repeated cursor rows do not
                        // duplicate children.
                        Record child = findByKey(joinKey, join.getJoinedTable(), siblings);
                        if (canBeDeferred && child == null) {
                            checkList = recentlyLoaded.get(alias);
                            child = findByKey(joinKey, join.getJoinedTable(), checkList);
                        }

                        if (child == null) {
                            child = join.getJoinedTable().createRow(cursor, alias);
                            // checkList was set by the lookup just above, because deferral is on
                            // and no sibling matched.
                            if (canBeDeferred && child != null) {
                                checkList.add(child);
                            }

                            if (child != null) {
                                siblings.add(child);
                                // The new child gets the parent through the inverse relation, so
                                // the graph can be walked both ways.
                                child.setRelation(indexByParent, parent);
                            }
                        }

                        if (child != null) {
                            alreadyLoaded.put(alias, child);
                        }
                    } else if (ShortcutType.matches(indexByChild.cardinality, 1)) {
                        // To-one: an existing relation on the parent wins. A found or created
                        // child is set on the parent, and the parent is added once to the child's
                        // inverse list, so a child shared by several parents collects all of them.
                        Record parent = alreadyLoaded.get(parentAlias);
                        Record child = parent.getRelation(indexByChild);

                        if (canBeDeferred && child == null) {
                            checkList = recentlyLoaded.get(alias);
                            child = findByKey(joinKey, join.getJoinedTable(), checkList);
                        }

                        if (child == null) {
                            child = join.getJoinedTable().createRow(cursor, alias);
                            if (canBeDeferred && child != null) {
                                checkList.add(child);
                            }
                        }

                        if (child != null) {
                            parent.setRelation(indexByChild, child);
                            ArrayList<Record> siblings = child.getRelationList(indexByParent);
                            if (siblings == null) {
                                siblings = new ArrayList();
                                child.setRelation(indexByParent, siblings);
                            }

                            if (!siblings.contains(parent)) {
                                siblings.add(parent);
                            }
                            alreadyLoaded.put(alias, child);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure empties rows, including records passed in, so the caller never sees a
            // half-built graph; the cause is rethrown wrapped.
            rows.clear();
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Reads each column at its plain or prefix-aliased name into row.values, keyed by Column, then
     * marks the row persisted. NULL cells are stored as null before the type switch, and an
     * ordinal outside the listed cases throws.
     */
    public final void readColumns(Record row, Cursor cursor, String prefix) {
        Iterator iterator = this.columns.iterator();

        while (iterator.hasNext()) {
            Column column = (Column) iterator.next();
            int index = cursor.getColumnIndex(prefix != null ? column.aliasedName(prefix) : column.name);
            HashMap<Column, Object> values = row.values;
            if (cursor.isNull(index)) {
                values.put(column, null);
            } else {
                switch (ShortcutType.ordinal(column.type)) {
                    case 0:
                    case 17:
                        values.put(column, cursor.getInt(index));
                        break;
                    case 1:
                        values.put(column, cursor.getLong(index));
                        break;
                    case 2:
                        // Foreign keys are kept as a ForeignKeyRef holding the stored id and this
                        // table; toDbValue turns it back into the id with getId.
                        values.put(column, new ForeignKeyRef(cursor.getLong(index), this));
                        break;
                    case 3:
                        values.put(column, cursor.getFloat(index));
                        break;
                    case 4:
                        values.put(column, cursor.getDouble(index));
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                        values.put(column, cursor.getString(index));
                        break;
                    case 11:
                        values.put(column, cursor.getString(index));
                        break;
                    case 14:
                    case 15: {
                        // Dates are stored as epoch milliseconds; for example, 86400000 reads as
                        // one day after the epoch.
                        Long millis = cursor.getLong(index);
                        if (millis != null) {
                            values.put(column, new Date(millis));
                        } else {
                            values.put(column, null);
                        }
                        break;
                    }
                    case 16: {
                        Long millis = cursor.getLong(index);
                        if (millis != null) {
                            values.put(column, new Date(millis));
                        } else {
                            values.put(column, null);
                        }
                        break;
                    }
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 24:
                    case 25:
                        values.put(column, cursor.getString(index));
                        break;
                    case 23: {
                        // Booleans are stored as integers: 1 reads as true and any other value as
                        // false, so 2 reads as false.
                        boolean value = cursor.getInt(index) == 1;
                        values.put(column, value);
                        break;
                    }
                    default:
                        throw new RuntimeException("Tipo inesperado".concat(TypeNames.name(column.type)));
                }
            }
        }

        row.persisted = true;
    }

    /**
     * Only Long ids below zero are remapped. With idRemap {-3 -> 42}, findById(-3L) looks up 42,
     * while an unmapped -5, a non-negative id or a non-Long id passes unchanged to
     * queries.findById.
     */
    public final Record findById(Object idRemote) {
        RecordSql queries = this.queries;
        if (idRemote instanceof Long) {
            Long objId = (Long) idRemote;
            HashMap<Long, Long> idRemap = this.idRemap;
            // Temporary negative ids may have been replaced by real ones
            if (objId < 0L) {
                Long remapped = idRemap.get(objId);
                if (remapped != null) {
                    objId = remapped;
                }
            }
            return queries.findById(objId);
        }

        return queries.findById(idRemote);
    }

    public final long getLastSyncTime() {
        // Both values are in seconds. With a stored 1000 and a current 990 the result is 1001;
        // with a current 1005 it is 1005; with nothing stored it is the current time.
        Long currentTime = System.currentTimeMillis() / 1000L;
        Long storedTime = AppPreferences.instance.getLong("LAST_SYNC_null");
        // Never earlier than one second after the stored value
        return storedTime != null ? currentTime < storedTime ? storedTime + 1L : currentTime : currentTime;
    }

    /**
     * Reads the first primary key at its prefix-aliased name. A raw column type of 3 is read as a
     * Long, and any other type as a String.
     */
    public final Object readKey(Cursor cursor, String prefix) {
        Column idColumn = this.primaryKeys.get(0);
        int index = cursor.getColumnIndex(idColumn.aliasedName(prefix));
        if (idColumn.type != 3) {
            return cursor.getString(index);
        } else {
            return cursor.getLong(index);
        }
    }

    /**
     * Returns an empty string when there are no ordering clauses, so callers can append the result
     * unconditionally.
     */
    public final String orderClause() {
        ArrayList<JoinSpec> clauses = this.orderClauses;
        if (clauses.size() == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(" ORDER BY ");
            // Any ordering clause ends in a NullPointerException here
            if (clauses.size() > 0) {
                clauses.get(0).getClass();
                throw null;
            }

            return sb.toString();
        }
    }

    /**
     * Converts a Record value into what SQLite binds, the reverse of readColumns; null passes
     * through for every type.
     */
    public final Object toDbValue(Column column, Object value) {
        if (value == null) {
            return null;
        } else {
            switch (ShortcutType.ordinal(column.type)) {
                case 0:
                case 17:
                    // Integer and Long pass through; any other value throws ClassCastException.
                    if (value instanceof Integer) {
                        return (Integer) value;
                    } else if (value instanceof Long) {
                        return (Long) value;
                    } else {
                        throw new ClassCastException();
                    }
                case 1:
                case 3:
                case 4:
                default:
                    return value;
                case 2:
                    // A ForeignKeyRef becomes its id. A raw Long on a key column is remapped
                    // through this table's idRemap; on a foreign-key column it is remapped through
                    // the parent table found in indexesByColumn. With a parent idRemap of {-7 ->
                    // 15}, -7 becomes 15; without a relation or mapping, the value is returned
                    // unchanged.
                    if (value instanceof ForeignKeyRef) {
                        return ((ForeignKeyRef) value).getId();
                    } else {
                        if (value instanceof Long) {
                            if (column.primaryKey) {
                                Long id = (Long) value;
                                HashMap<Long, Long> idRemap = column.table.idRemap;
                                if (id < 0L) {
                                    Long remapped = idRemap.get(id);
                                    if (remapped != null) {
                                        id = remapped;
                                    }
                                }
                                return id;
                            }

                            Relation index = this.indexesByColumn.get(column);
                            Table relatedTable = null;
                            if (index != null) {
                                relatedTable = index.parentTable;
                            }

                            if (relatedTable != null) {
                                Long id = (Long) value;
                                value = id;
                                HashMap<Long, Long> idRemap = relatedTable.idRemap;
                                if (id < 0L) {
                                    Long remapped = idRemap.get(value);
                                    if (remapped != null) {
                                        value = remapped;
                                    }
                                }
                            }
                        }

                        return value;
                    }
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 24:
                case 25:
                    return value;
                case 11:
                    return value;
                case 14:
                    // A Date becomes epoch milliseconds and other values pass through; ordinals 15
                    // and 16 below require a Date and otherwise throw ClassCastException.
                    return value instanceof Date ? ((Date) value).getTime() : value;
                case 15:
                case 16:
                    return ((Date) value).getTime();
                case 23:
                    // true becomes 1 and false becomes 0, matching readColumns, which reads 1 as
                    // true.
                    if (value instanceof Boolean) {
                        return (Boolean) value ? 1 : 0;
                    } else {
                        return value;
                    }
            }
        }
    }

    /**
     * Builds an unconditional DELETE FROM on first use, caches it in queries.lookupSql and runs
     * it, removing every row of the table; failures follow execute's flags.
     */
    public final void deleteAll() {
        RecordSql queries = this.queries;
        Table table = queries.table;
        String sql = queries.lookupSql;
        if (sql == null) {
            queries.lookupSql = String.format("DELETE FROM %s", table.tableName);
        }

        table.database.execute(queries.lookupSql, null);
    }
}
