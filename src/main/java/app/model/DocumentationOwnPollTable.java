/*
 * Schema of the documentation_own_poll table, synced read-write. defineColumns registers seventeen
 * columns and keeps handles for some of them. It then points the base table's uid, id, parent and
 * status roles at the fechaalta, fechamod, fechabaja and status columns. defineRelations builds
 * two relations from pollIdColumn, so it relies on defineColumns having run first. readRow and
 * createRow turn a keyed cursor row into a WorldInfo record, or into null.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class DocumentationOwnPollTable extends Table {
    /**
     * Column and relation handles stay null until defineColumns and defineRelations assign them.
     */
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
        // Among the tables shown, only this constructor sets lastSyncTime; the value is kept as
        // given.
        this.lastSyncTime = 27L;
        this.tableName = "documentation_own_poll";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, null)) {
            // Each keyed row becomes a new WorldInfo filled by readColumns; no record is reused
            // between rows.
            WorldInfo worldInfo = new WorldInfo();
            readColumns(worldInfo, cursor, null);
            return worldInfo;
        }
        return null;
    }

    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            WorldInfo worldInfo = new WorldInfo();
            readColumns(worldInfo, cursor, str);
            return worldInfo;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        // The id column, aliased oid, is the only primary key and the only non-nullable column,
        // and it auto-increments.
        Column column = new Column();
        this.pollIdColumn = column;
        column.name = "id";
        column.alias = "oid";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.nullable = false;
        column.autoIncrement = true;
        addColumn(column);
        Column column2 = new Column();
        this.specialViewColumn = column2;
        column2.name = "special_view";
        column2.alias = "special_view";
        column2.type = 24;
        column2.storageType = 2;
        column2.primaryKey = false;
        column2.nullable = true;
        column2.autoIncrement = false;
        addColumn(column2);
        Column column3 = new Column();
        this.numQuestionsColumn = column3;
        column3.name = "num_questions";
        column3.alias = "num_questions";
        column3.type = 1;
        column3.storageType = 1;
        column3.primaryKey = false;
        column3.nullable = true;
        column3.autoIncrement = false;
        addColumn(column3);
        Column column4 = new Column();
        this.numEntriesColumn = column4;
        column4.name = "num_entries";
        column4.alias = "num_entries";
        column4.type = 1;
        column4.storageType = 1;
        column4.primaryKey = false;
        column4.nullable = true;
        column4.autoIncrement = false;
        addColumn(column4);
        Column column5 = new Column();
        this.pollModeColumn = column5;
        column5.name = "poll_mode";
        column5.alias = "poll_mode";
        column5.type = 6;
        column5.storageType = 8;
        column5.primaryKey = false;
        column5.nullable = true;
        column5.autoIncrement = false;
        addColumn(column5);
        Column column6 = new Column();
        this.playLabel = column6;
        column6.name = "play_label";
        column6.alias = "play_label";
        column6.type = 6;
        column6.storageType = 8;
        column6.primaryKey = false;
        column6.nullable = true;
        column6.autoIncrement = false;
        addColumn(column6);
        Column column7 = new Column();
        this.gratitudeLabel = column7;
        column7.name = "gratitude_label";
        column7.alias = "gratitude_label";
        column7.type = 6;
        column7.storageType = 8;
        column7.primaryKey = false;
        column7.nullable = true;
        column7.autoIncrement = false;
        addColumn(column7);
        Column column8 = new Column();
        this.color = column8;
        column8.name = "color";
        column8.alias = "color";
        column8.type = 12;
        column8.storageType = 8;
        column8.primaryKey = false;
        column8.nullable = true;
        column8.autoIncrement = false;
        addColumn(column8);
        Column column9 = new Column();
        this.darkColor = column9;
        column9.name = "dark_color";
        column9.alias = "dark_color";
        column9.type = 12;
        column9.storageType = 8;
        column9.primaryKey = false;
        column9.nullable = true;
        column9.autoIncrement = false;
        addColumn(column9);
        Column column10 = new Column();
        this.status = column10;
        column10.name = "status";
        column10.alias = "status";
        column10.type = 25;
        column10.storageType = 6;
        column10.primaryKey = false;
        column10.nullable = true;
        column10.autoIncrement = false;
        addColumn(column10);
        // The useralta, usermod and userbaja columns, like sin_version, are registered but kept in
        // no field, so only the table's own column list refers to them.
        Column column11 = new Column();
        column11.name = "useralta";
        column11.alias = "useralta";
        column11.type = 3;
        column11.storageType = 1;
        column11.primaryKey = false;
        column11.nullable = true;
        column11.autoIncrement = false;
        addColumn(column11);
        Column column12 = new Column();
        column12.name = "usermod";
        column12.alias = "usermod";
        column12.type = 3;
        column12.storageType = 1;
        column12.primaryKey = false;
        column12.nullable = true;
        column12.autoIncrement = false;
        addColumn(column12);
        Column column13 = new Column();
        column13.name = "userbaja";
        column13.alias = "userbaja";
        column13.type = 3;
        column13.storageType = 1;
        column13.primaryKey = false;
        column13.nullable = true;
        column13.autoIncrement = false;
        addColumn(column13);
        Column column14 = new Column();
        this.createdDate = column14;
        column14.name = "fechaalta";
        column14.alias = "fechaalta";
        column14.type = 1;
        column14.storageType = 1;
        column14.primaryKey = false;
        column14.nullable = true;
        column14.autoIncrement = false;
        addColumn(column14);
        Column column15 = new Column();
        this.modifiedDate = column15;
        column15.name = "fechamod";
        column15.alias = "fechamod";
        column15.type = 1;
        column15.storageType = 1;
        column15.primaryKey = false;
        column15.nullable = true;
        column15.autoIncrement = false;
        addColumn(column15);
        Column column16 = new Column();
        this.deletedDate = column16;
        column16.name = "fechabaja";
        column16.alias = "fechabaja";
        column16.type = 1;
        column16.storageType = 1;
        column16.primaryKey = false;
        column16.nullable = true;
        column16.autoIncrement = false;
        addColumn(column16);
        Column column17 = new Column();
        column17.name = "sin_version";
        column17.alias = "sin_version";
        column17.type = 1;
        column17.storageType = 1;
        column17.primaryKey = false;
        column17.nullable = true;
        column17.autoIncrement = false;
        addColumn(column17);
        // uidColumn, idColumn and parentColumn take the fechaalta, fechamod and fechabaja columns
        // rather than the oid key, so base-table code using those roles reads these columns.
        // statusColumn is the status column.
        this.uidColumn = column14;
        this.idColumn = column15;
        this.parentColumn = column16;
        this.statusColumn = column10;
    }

    @Override // app.db.Table
    public final void defineRelations() {
        // The parent relation makes ActiveSession.instance the child of ServiceHost.instance with
        // cardinality 2. Both static instances must already exist, or the relation holds null
        // tables.
        Relation relation = new Relation();
        this.parentRelation = relation;
        relation.childTable = ActiveSession.instance;
        relation.parentTable = ServiceHost.instance;
        // The name games is the same string that GameRecord.addGame passes to putRelated.
        relation.name = "games";
        relation.alias = "document_own_poll_parent";
        relation.cardinality = 2;
        // addKeyColumn takes this table's pollIdColumn while addColumn takes the game table's
        // idField, so the two relations here use pollIdColumn on opposite sides.
        relation.addKeyColumn(this.pollIdColumn);
        // this.database is cast to AppDatabase, so building relations on any other database type
        // throws ClassCastException.
        this.parentRelation.addColumn(((AppDatabase) this.database).documentGameTable.idField);
        addIndex(this.parentRelation);
        // The document relation reverses direction: ServiceHost.instance becomes the child of
        // Category.instance with cardinality 4, keyed on the document table's idColumn and matched
        // against pollIdColumn.
        Relation relation2 = new Relation();
        this.documentRelation = relation2;
        relation2.childTable = ServiceHost.instance;
        relation2.parentTable = Category.instance;
        relation2.name = "document_parent";
        relation2.alias = "document_parent";
        relation2.cardinality = 4;
        relation2.addKeyColumn(((AppDatabase) this.database).documentTable.idColumn);
        this.documentRelation.addColumn(this.pollIdColumn);
        addIndex(this.documentRelation);
    }
}
