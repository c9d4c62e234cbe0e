/*
 * Schema of the ranking_group table, synced read-write, with no relations. defineColumns registers
 * twelve columns but keeps handles only for status and the three date columns. It maps the base
 * table's uid, id, parent and status roles onto fechaalta, fechamod, fechabaja and status. readRow
 * and createRow turn keyed cursor rows into PlaceholderTable records and return null for rows
 * without a key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class RankingGroupTable extends Table {
    /**
     * These handles are null until defineColumns assigns them.
     */
    public Column createdDate;
    public Column deletedDate;
    public Column modifiedDate;
    public Column groupStatus;

    public RankingGroupTable() {
        this.tableName = "ranking_group";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, null)) {
            PlaceholderTable placeholderTable = new PlaceholderTable();
            readColumns(placeholderTable, cursor, null);
            return placeholderTable;
        }
        return null;
    }

    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            PlaceholderTable placeholderTable = new PlaceholderTable();
            readColumns(placeholderTable, cursor, str);
            return placeholderTable;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        // oid is the only primary key and the only non-nullable column, and it auto-increments.
        Column column = new Column();
        column.name = "id";
        column.alias = "oid";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.nullable = false;
        column.autoIncrement = true;
        addColumn(column);
        // name, value and points have no field handle, so this class never reads them back; points
        // alone uses type 2.
        Column column2 = new Column();
        column2.name = "name";
        column2.alias = "name";
        column2.type = 6;
        column2.storageType = 8;
        column2.primaryKey = false;
        column2.nullable = true;
        column2.autoIncrement = false;
        addColumn(column2);
        Column column3 = new Column();
        column3.name = "value";
        column3.alias = "value";
        column3.type = 6;
        column3.storageType = 8;
        column3.primaryKey = false;
        column3.nullable = true;
        column3.autoIncrement = false;
        addColumn(column3);
        Column column4 = new Column();
        column4.name = "points";
        column4.alias = "points";
        column4.type = 2;
        column4.storageType = 1;
        column4.primaryKey = false;
        column4.nullable = true;
        column4.autoIncrement = false;
        addColumn(column4);
        Column column5 = new Column();
        this.groupStatus = column5;
        column5.name = "status";
        column5.alias = "status";
        column5.type = 25;
        column5.storageType = 6;
        column5.primaryKey = false;
        column5.nullable = true;
        column5.autoIncrement = false;
        addColumn(column5);
        // useralta, usermod, userbaja and sin_version are likewise registered without a handle.
        Column column6 = new Column();
        column6.name = "useralta";
        column6.alias = "useralta";
        column6.type = 3;
        column6.storageType = 1;
        column6.primaryKey = false;
        column6.nullable = true;
        column6.autoIncrement = false;
        addColumn(column6);
        Column column7 = new Column();
        column7.name = "usermod";
        column7.alias = "usermod";
        column7.type = 3;
        column7.storageType = 1;
        column7.primaryKey = false;
        column7.nullable = true;
        column7.autoIncrement = false;
        addColumn(column7);
        Column column8 = new Column();
        column8.name = "userbaja";
        column8.alias = "userbaja";
        column8.type = 3;
        column8.storageType = 1;
        column8.primaryKey = false;
        column8.nullable = true;
        column8.autoIncrement = false;
        addColumn(column8);
        Column column9 = new Column();
        this.createdDate = column9;
        column9.name = "fechaalta";
        column9.alias = "fechaalta";
        column9.type = 1;
        column9.storageType = 1;
        column9.primaryKey = false;
        column9.nullable = true;
        column9.autoIncrement = false;
        addColumn(column9);
        Column column10 = new Column();
        this.modifiedDate = column10;
        column10.name = "fechamod";
        column10.alias = "fechamod";
        column10.type = 1;
        column10.storageType = 1;
        column10.primaryKey = false;
        column10.nullable = true;
        column10.autoIncrement = false;
        addColumn(column10);
        Column column11 = new Column();
        this.deletedDate = column11;
        column11.name = "fechabaja";
        column11.alias = "fechabaja";
        column11.type = 1;
        column11.storageType = 1;
        column11.primaryKey = false;
        column11.nullable = true;
        column11.autoIncrement = false;
        addColumn(column11);
        Column column12 = new Column();
        column12.name = "sin_version";
        column12.alias = "sin_version";
        column12.type = 1;
        column12.storageType = 1;
        column12.primaryKey = false;
        column12.nullable = true;
        column12.autoIncrement = false;
        addColumn(column12);
        // uidColumn, idColumn and parentColumn take the three fecha columns instead of oid, and
        // statusColumn takes the status handle, so base-table code using those roles sees these
        // columns.
        this.uidColumn = column9;
        this.idColumn = column10;
        this.parentColumn = column11;
        this.statusColumn = this.groupStatus;
    }

    @Override // app.db.Table
    public final void defineRelations() {
    }
}
