package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the documentation_own_poll table, synced read-write; rows are read back as WorldInfo.
 */
public abstract class DocumentationOwnPollTable extends Table {
    public Column playLabel;
    public Column gratitudeLabel;
    public Column color;
    public Column darkColor;
    public Column status;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;
    public Relation parentRelation;
    public Relation documentRelation;
    public Column pollIdColumn;
    public Column specialViewColumn;
    public Column numQuestionsColumn;
    public Column numEntriesColumn;
    public Column pollModeColumn;

    public DocumentationOwnPollTable() {
        // A preset sync time, not zero, applies before any sync has run.
        this.lastSyncTime = 27L;
        this.tableName = "documentation_own_poll";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        // Rows without a key yield null rather than an empty record.
        if (hasKey(cursor, null)) {
            WorldInfo worldInfo = new WorldInfo();
            readColumns(worldInfo, cursor, null);
            return worldInfo;
        }
        return null;
    }

    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        // Same as readRow but column names carry the given prefix, for rows read from a join.
        if (hasKey(cursor, str)) {
            WorldInfo worldInfo = new WorldInfo();
            readColumns(worldInfo, cursor, str);
            return worldInfo;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        // The oid primary key; the parent and document relations below both link through it.
        Column column = new Column();
        this.pollIdColumn = column;
        column.fieldName = "id";
        column.columnName = "oid";
        column.type = 3;
        column.affinity = 1;
        column.isPrimaryKey = true;
        column.isNullable = false;
        column.isAutoIncrement = true;
        addColumn(column);
        Column column2 = new Column();
        this.specialViewColumn = column2;
        column2.fieldName = "special_view";
        column2.columnName = "special_view";
        column2.type = 24;
        column2.affinity = 2;
        column2.isPrimaryKey = false;
        column2.isNullable = true;
        column2.isAutoIncrement = false;
        addColumn(column2);
        Column column3 = new Column();
        this.numQuestionsColumn = column3;
        column3.fieldName = "num_questions";
        column3.columnName = "num_questions";
        column3.type = 1;
        column3.affinity = 1;
        column3.isPrimaryKey = false;
        column3.isNullable = true;
        column3.isAutoIncrement = false;
        addColumn(column3);
        Column column4 = new Column();
        this.numEntriesColumn = column4;
        column4.fieldName = "num_entries";
        column4.columnName = "num_entries";
        column4.type = 1;
        column4.affinity = 1;
        column4.isPrimaryKey = false;
        column4.isNullable = true;
        column4.isAutoIncrement = false;
        addColumn(column4);
        Column column5 = new Column();
        this.pollModeColumn = column5;
        column5.fieldName = "poll_mode";
        column5.columnName = "poll_mode";
        column5.type = 6;
        column5.affinity = 8;
        column5.isPrimaryKey = false;
        column5.isNullable = true;
        column5.isAutoIncrement = false;
        addColumn(column5);
        Column column6 = new Column();
        this.playLabel = column6;
        column6.fieldName = "play_label";
        column6.columnName = "play_label";
        column6.type = 6;
        column6.affinity = 8;
        column6.isPrimaryKey = false;
        column6.isNullable = true;
        column6.isAutoIncrement = false;
        addColumn(column6);
        Column column7 = new Column();
        this.gratitudeLabel = column7;
        column7.fieldName = "gratitude_label";
        column7.columnName = "gratitude_label";
        column7.type = 6;
        column7.affinity = 8;
        column7.isPrimaryKey = false;
        column7.isNullable = true;
        column7.isAutoIncrement = false;
        addColumn(column7);
        Column column8 = new Column();
        this.color = column8;
        column8.fieldName = "color";
        column8.columnName = "color";
        column8.type = 12;
        column8.affinity = 8;
        column8.isPrimaryKey = false;
        column8.isNullable = true;
        column8.isAutoIncrement = false;
        addColumn(column8);
        Column column9 = new Column();
        this.darkColor = column9;
        column9.fieldName = "dark_color";
        column9.columnName = "dark_color";
        column9.type = 12;
        column9.affinity = 8;
        column9.isPrimaryKey = false;
        column9.isNullable = true;
        column9.isAutoIncrement = false;
        addColumn(column9);
        Column column10 = new Column();
        this.status = column10;
        column10.fieldName = "status";
        column10.columnName = "status";
        column10.type = 25;
        column10.affinity = 6;
        column10.isPrimaryKey = false;
        column10.isNullable = true;
        column10.isAutoIncrement = false;
        addColumn(column10);
        // Audit user columns have no field reference, so they are reached only through the column
        // list.
        Column column11 = new Column();
        column11.fieldName = "useralta";
        column11.columnName = "useralta";
        column11.type = 3;
        column11.affinity = 1;
        column11.isPrimaryKey = false;
        column11.isNullable = true;
        column11.isAutoIncrement = false;
        addColumn(column11);
        Column column12 = new Column();
        column12.fieldName = "usermod";
        column12.columnName = "usermod";
        column12.type = 3;
        column12.affinity = 1;
        column12.isPrimaryKey = false;
        column12.isNullable = true;
        column12.isAutoIncrement = false;
        addColumn(column12);
        Column column13 = new Column();
        column13.fieldName = "userbaja";
        column13.columnName = "userbaja";
        column13.type = 3;
        column13.affinity = 1;
        column13.isPrimaryKey = false;
        column13.isNullable = true;
        column13.isAutoIncrement = false;
        addColumn(column13);
        Column column14 = new Column();
        this.createdDate = column14;
        column14.fieldName = "fechaalta";
        column14.columnName = "fechaalta";
        column14.type = 1;
        column14.affinity = 1;
        column14.isPrimaryKey = false;
        column14.isNullable = true;
        column14.isAutoIncrement = false;
        addColumn(column14);
        Column column15 = new Column();
        this.modifiedDate = column15;
        column15.fieldName = "fechamod";
        column15.columnName = "fechamod";
        column15.type = 1;
        column15.affinity = 1;
        column15.isPrimaryKey = false;
        column15.isNullable = true;
        column15.isAutoIncrement = false;
        addColumn(column15);
        Column column16 = new Column();
        this.deletedDate = column16;
        column16.fieldName = "fechabaja";
        column16.columnName = "fechabaja";
        column16.type = 1;
        column16.affinity = 1;
        column16.isPrimaryKey = false;
        column16.isNullable = true;
        column16.isAutoIncrement = false;
        addColumn(column16);
        // Version column kept for syncing; no field points at it.
        Column column17 = new Column();
        column17.fieldName = "sin_version";
        column17.columnName = "sin_version";
        column17.type = 1;
        column17.affinity = 1;
        column17.isPrimaryKey = false;
        column17.isNullable = true;
        column17.isAutoIncrement = false;
        addColumn(column17);
        // Created, modified and deleted dates fill the base uid, id and parent roles; the names
        // differ, and code that uses those roles must be read with this mapping in mind.
        this.uidColumn = column14;
        this.idColumn = column15;
        this.parentColumn = column16;
        this.statusColumn = column10;
    }

    @Override // app.db.Table
    public final void defineRelations() {
        Relation relation = new Relation();
        this.parentRelation = relation;
        relation.sourceType = ActiveSession.instance;
        relation.targetType = ServiceHost.instance;
        relation.name = "games";
        relation.table = "document_own_poll_parent";
        // Kind 2 goes through the document_own_poll_parent join table from this poll's id to the
        // game table id.
        relation.kind = 2;
        relation.setSourceColumn(this.pollIdColumn);
        this.parentRelation.setTargetColumn(((AppDatabase) this.database).documentGameTable.idField);
        addIndex(this.parentRelation);
        Relation relation2 = new Relation();
        this.documentRelation = relation2;
        relation2.sourceType = ServiceHost.instance;
        relation2.targetType = Category.instance;
        relation2.name = "document_parent";
        relation2.table = "document_parent";
        // Kind 4 points the other way: the document id is the source and this poll's id the
        // target.
        relation2.kind = 4;
        relation2.setSourceColumn(((AppDatabase) this.database).documentTable.documentIdColumn);
        this.documentRelation.setTargetColumn(this.pollIdColumn);
        addIndex(this.documentRelation);
    }
}
