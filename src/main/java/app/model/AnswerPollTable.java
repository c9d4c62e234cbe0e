/*
 * Describes the answer_poll table for the app.db layer and turns cursor rows into IntPairRecord
 * objects. The constructor fixes the table name and the read-write sync mode. defineColumns
 * creates each column, registers it with addColumn in order and keeps a reference to the ones
 * later code uses. defineRelations then links every answer row to a question row through the
 * question table's key, and it reads idColumn13, so defineColumns must have run first. createRow
 * and readRow share one pattern: a record is built only when hasKey finds a key in the cursor.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class AnswerPollTable extends Table {
    public Column idColumn13;
    public Column answerTypeColumn;
    public Column countColumn;
    public Column answerStatusColumn;
    public Column createdAtColumn;
    public Column modifiedAtColumn;
    public Column deletedAtColumn;
    /**
     * Link from this table to the question table, built in defineRelations and null until then.
     */
    public Relation parentLink;

    public AnswerPollTable() {
        lastSyncTime = 27L;
        tableName = "answer_poll";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        // A prefix selects this table's columns inside a joined cursor; when hasKey finds no key
        // under it, no record is created and null is returned, so callers must check for null.
        IntPairRecord record = hasKey(cursor, prefix)?new IntPairRecord():null;
        if(null != record) {
            readColumns(record, cursor, prefix);
        }
        return record;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        // Same as createRow with no prefix, for cursors whose columns belong to this table without
        // a prefix.
        IntPairRecord record = hasKey(cursor, (String) null)?new IntPairRecord():null;
        if(null != record) {
            readColumns(record, cursor, (String) null);
        }
        return record;
    }

    @Override
    public final void defineColumns() {
        // Primary key, read under the alias oid; it is the one column here marked non-nullable and
        // auto-incremented.
        Column column = new Column();
        this.idColumn13 = column;
        column.name = "id";
        column.alias = "oid";
        column.primaryKey = true;
        column.storageType = 1;
        column.autoIncrement = true;
        column.type = 3;
        column.nullable = false;
        this.addColumn(column);

        column = new Column();
        this.answerTypeColumn = column;
        column.name = "answer_type";
        column.alias = "answer_type";
        column.storageType = 1;
        column.nullable = true;
        column.type = 1;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        this.countColumn = column;
        column.name = "count";
        column.alias = "count";
        column.storageType = 1;
        column.nullable = true;
        column.type = 1;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        this.answerStatusColumn = column;
        column.name = "status";
        column.alias = "status";
        column.storageType = 6;
        column.nullable = true;
        column.type = 25;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        // The three user columns are registered without a field, so nothing in this class keeps a
        // direct handle on them.
        column = new Column();
        column.name = "useralta";
        column.alias = "useralta";
        column.storageType = 1;
        column.nullable = true;
        column.type = 3;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        column.name = "usermod";
        column.alias = "usermod";
        column.storageType = 1;
        column.nullable = true;
        column.type = 3;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        column.name = "userbaja";
        column.alias = "userbaja";
        column.storageType = 1;
        column.nullable = true;
        column.type = 3;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        this.createdAtColumn = column;
        column.name = "fechaalta";
        column.alias = "fechaalta";
        column.storageType = 1;
        column.nullable = true;
        column.type = 1;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        this.modifiedAtColumn = column;
        column.name = "fechamod";
        column.alias = "fechamod";
        column.storageType = 1;
        column.nullable = true;
        column.type = 1;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        this.deletedAtColumn = column;
        column.name = "fechabaja";
        column.alias = "fechabaja";
        column.storageType = 1;
        column.nullable = true;
        column.type = 1;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);

        column = new Column();
        column.name = "sin_version";
        column.alias = "sin_version";
        column.storageType = 1;
        column.nullable = true;
        column.type = 1;
        column.primaryKey = false;
        column.autoIncrement = false;
        this.addColumn(column);
        // These role assignments have to follow the addColumn calls so that they point at the
        // registered objects; the base table's uid, id, parent and status roles are filled by
        // fechaalta, fechamod, fechabaja and status, not by the primary key.
        this.uidColumn = this.createdAtColumn;
        this.idColumn = this.modifiedAtColumn;
        this.parentColumn = this.deletedAtColumn;
        this.statusColumn = this.answerStatusColumn;
    }

    @Override
    public final void defineRelations() {
        Relation relation = new Relation();
        this.parentLink = relation;
        relation.name = "question_parent";
        relation.alias = "question_parent";
        relation.cardinality = 1;
        relation.childTable = AnswerPollTableImpl.instance;
        relation.parentTable = QuestionTableImpl.instance;
        // The cast requires the database to be an AppDatabase whose questionTable already has
        // idColumn6 set; that question id becomes the relation's key.
        relation.addKeyColumn(((AppDatabase)this.database).questionTable.idColumn6);
        // idColumn13 is assigned in defineColumns, so calling defineRelations first would pass
        // null here.
        this.parentLink.addColumn(this.idColumn13);
        // The relation is also registered as an index of this table.
        this.addIndex(this.parentLink);
    }
}
