package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for ranking_group, synced read-write; rows come back as PlaceholderTable records.
 */
public abstract class RankingGroupTable extends Table {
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
        // Rows without a key yield null.
        if (hasKey(cursor, null)) {
            PlaceholderTable placeholderTable = new PlaceholderTable();
            readColumns(placeholderTable, cursor, null);
            return placeholderTable;
        }
        return null;
    }

    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        // Prefixed variant for joined rows.
        if (hasKey(cursor, str)) {
            PlaceholderTable placeholderTable = new PlaceholderTable();
            readColumns(placeholderTable, cursor, str);
            return placeholderTable;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        Column column = new Column();
        column.fieldName = "id";
        column.columnName = "oid";
        column.type = 3;
        column.affinity = 1;
        column.isPrimaryKey = true;
        column.isNullable = false;
        column.isAutoIncrement = true;
        addColumn(column);
        Column column2 = new Column();
        column2.fieldName = "name";
        column2.columnName = "name";
        column2.type = 6;
        column2.affinity = 8;
        column2.isPrimaryKey = false;
        column2.isNullable = true;
        column2.isAutoIncrement = false;
        addColumn(column2);
        Column column3 = new Column();
        column3.fieldName = "value";
        column3.columnName = "value";
        column3.type = 6;
        column3.affinity = 8;
        column3.isPrimaryKey = false;
        column3.isNullable = true;
        column3.isAutoIncrement = false;
        addColumn(column3);
        // Points uses type 2, unlike the type 1 count and date columns.
        Column column4 = new Column();
        column4.fieldName = "points";
        column4.columnName = "points";
        column4.type = 2;
        column4.affinity = 1;
        column4.isPrimaryKey = false;
        column4.isNullable = true;
        column4.isAutoIncrement = false;
        addColumn(column4);
        Column column5 = new Column();
        this.groupStatus = column5;
        column5.fieldName = "status";
        column5.columnName = "status";
        column5.type = 25;
        column5.affinity = 6;
        column5.isPrimaryKey = false;
        column5.isNullable = true;
        column5.isAutoIncrement = false;
        addColumn(column5);
        Column column6 = new Column();
        column6.fieldName = "useralta";
        column6.columnName = "useralta";
        column6.type = 3;
        column6.affinity = 1;
        column6.isPrimaryKey = false;
        column6.isNullable = true;
        column6.isAutoIncrement = false;
        addColumn(column6);
        Column column7 = new Column();
        column7.fieldName = "usermod";
        column7.columnName = "usermod";
        column7.type = 3;
        column7.affinity = 1;
        column7.isPrimaryKey = false;
        column7.isNullable = true;
        column7.isAutoIncrement = false;
        addColumn(column7);
        Column column8 = new Column();
        column8.fieldName = "userbaja";
        column8.columnName = "userbaja";
        column8.type = 3;
        column8.affinity = 1;
        column8.isPrimaryKey = false;
        column8.isNullable = true;
        column8.isAutoIncrement = false;
        addColumn(column8);
        Column column9 = new Column();
        this.createdDate = column9;
        column9.fieldName = "fechaalta";
        column9.columnName = "fechaalta";
        column9.type = 1;
        column9.affinity = 1;
        column9.isPrimaryKey = false;
        column9.isNullable = true;
        column9.isAutoIncrement = false;
        addColumn(column9);
        Column column10 = new Column();
        this.modifiedDate = column10;
        column10.fieldName = "fechamod";
        column10.columnName = "fechamod";
        column10.type = 1;
        column10.affinity = 1;
        column10.isPrimaryKey = false;
        column10.isNullable = true;
        column10.isAutoIncrement = false;
        addColumn(column10);
        Column column11 = new Column();
        this.deletedDate = column11;
        column11.fieldName = "fechabaja";
        column11.columnName = "fechabaja";
        column11.type = 1;
        column11.affinity = 1;
        column11.isPrimaryKey = false;
        column11.isNullable = true;
        column11.isAutoIncrement = false;
        addColumn(column11);
        Column column12 = new Column();
        column12.fieldName = "sin_version";
        column12.columnName = "sin_version";
        column12.type = 1;
        column12.affinity = 1;
        column12.isPrimaryKey = false;
        column12.isNullable = true;
        column12.isAutoIncrement = false;
        addColumn(column12);
        // Created, modified and deleted dates take the base uid, id and parent roles; status takes
        // the status role.
        this.uidColumn = column9;
        this.idColumn = column10;
        this.parentColumn = column11;
        this.statusColumn = this.groupStatus;
    }

    @Override // app.db.Table
    public final void defineRelations() {
    }
}
