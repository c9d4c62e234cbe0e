/*
 * Schema of the game_question_user_answer table, synced read-write. defineColumns registers
 * fourteen columns and maps the base table's uid, id, parent and status roles onto fechaalta,
 * fechamod, fechabaja and status. defineRelations then ties game_question_id and user_id to the
 * game question and user tables, so it needs those columns defined first. readRow and createRow
 * build GameCatalogEntry records from keyed cursor rows and return null otherwise.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class GameQuestionUserAnswerTable extends Table {
    public Column deletedDate;
    /**
     * Handles stay null until defineColumns runs. defineRelations reads gameQuestionIdColumn and
     * userIdColumn, so the call order matters.
     */
    public Column gameQuestionIdColumn;
    public Relation gameQuestionRelation;
    public Column modifiedDate;
    public Column answerStatus;
    public Column userIdColumn;
    public Relation userRelation;
    public Column createdDate;

    /**
     * Unlike the poll table, this constructor does not set lastSyncTime.
     */
    public GameQuestionUserAnswerTable() {
        this.tableName = "game_question_user_answer";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, null)) {
            GameCatalogEntry gameCatalogEntry = new GameCatalogEntry();
            readColumns(gameCatalogEntry, cursor, null);
            return gameCatalogEntry;
        }
        return null;
    }

    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            GameCatalogEntry gameCatalogEntry = new GameCatalogEntry();
            readColumns(gameCatalogEntry, cursor, str);
            return gameCatalogEntry;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        // The oid primary key is registered but not stored in any field, so no handle in this
        // class refers to it.
        Column column = new Column();
        column.name = "id";
        column.alias = "oid";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.nullable = false;
        column.autoIncrement = true;
        addColumn(column);
        Column column2 = new Column();
        this.gameQuestionIdColumn = column2;
        column2.name = "game_question_id";
        column2.alias = "game_question_id";
        column2.type = 3;
        column2.storageType = 1;
        column2.primaryKey = false;
        // Both foreign-id columns are nullable, so an answer row may lack a question or a user.
        column2.nullable = true;
        column2.autoIncrement = false;
        addColumn(column2);
        Column column3 = new Column();
        this.userIdColumn = column3;
        column3.name = "user_id";
        column3.alias = "user_id";
        column3.type = 3;
        column3.storageType = 1;
        column3.primaryKey = false;
        column3.nullable = true;
        column3.autoIncrement = false;
        addColumn(column3);
        Column column4 = new Column();
        // date, response_time and answer_type_id get no field or role, so nothing in this class
        // reads them back.
        column4.name = "date";
        column4.alias = "date";
        column4.type = 17;
        column4.storageType = 1;
        column4.primaryKey = false;
        column4.nullable = true;
        column4.autoIncrement = false;
        addColumn(column4);
        Column column5 = new Column();
        column5.name = "response_time";
        column5.alias = "response_time";
        column5.type = 1;
        column5.storageType = 1;
        column5.primaryKey = false;
        column5.nullable = true;
        column5.autoIncrement = false;
        addColumn(column5);
        Column column6 = new Column();
        column6.name = "answer_type_id";
        column6.alias = "answer_type_id";
        column6.type = 1;
        column6.storageType = 1;
        column6.primaryKey = false;
        column6.nullable = true;
        column6.autoIncrement = false;
        addColumn(column6);
        Column column7 = new Column();
        this.answerStatus = column7;
        column7.name = "status";
        // status uses the same type 25 and storage 6 pair as the status columns of the other
        // tables.
        column7.alias = "status";
        column7.type = 25;
        column7.storageType = 6;
        column7.primaryKey = false;
        column7.nullable = true;
        column7.autoIncrement = false;
        addColumn(column7);
        Column column8 = new Column();
        column8.name = "useralta";
        column8.alias = "useralta";
        column8.type = 3;
        column8.storageType = 1;
        column8.primaryKey = false;
        column8.nullable = true;
        column8.autoIncrement = false;
        addColumn(column8);
        Column column9 = new Column();
        column9.name = "usermod";
        column9.alias = "usermod";
        column9.type = 3;
        column9.storageType = 1;
        column9.primaryKey = false;
        column9.nullable = true;
        column9.autoIncrement = false;
        addColumn(column9);
        Column column10 = new Column();
        column10.name = "userbaja";
        column10.alias = "userbaja";
        column10.type = 3;
        column10.storageType = 1;
        column10.primaryKey = false;
        column10.nullable = true;
        column10.autoIncrement = false;
        addColumn(column10);
        Column column11 = new Column();
        this.createdDate = column11;
        column11.name = "fechaalta";
        column11.alias = "fechaalta";
        column11.type = 1;
        column11.storageType = 1;
        column11.primaryKey = false;
        column11.nullable = true;
        column11.autoIncrement = false;
        addColumn(column11);
        Column column12 = new Column();
        this.modifiedDate = column12;
        column12.name = "fechamod";
        column12.alias = "fechamod";
        column12.type = 1;
        column12.storageType = 1;
        column12.primaryKey = false;
        column12.nullable = true;
        column12.autoIncrement = false;
        addColumn(column12);
        Column column13 = new Column();
        this.deletedDate = column13;
        column13.name = "fechabaja";
        column13.alias = "fechabaja";
        column13.type = 1;
        column13.storageType = 1;
        column13.primaryKey = false;
        column13.nullable = true;
        column13.autoIncrement = false;
        addColumn(column13);
        Column column14 = new Column();
        column14.name = "sin_version";
        column14.alias = "sin_version";
        column14.type = 1;
        column14.storageType = 1;
        column14.primaryKey = false;
        column14.nullable = true;
        column14.autoIncrement = false;
        addColumn(column14);
        // uidColumn, idColumn and parentColumn point at fechaalta, fechamod and fechabaja rather
        // than at oid. statusColumn reuses the answerStatus handle, which is the same column
        // object.
        this.uidColumn = column11;
        this.idColumn = column12;
        this.parentColumn = column13;
        this.statusColumn = this.answerStatus;
    }

    @Override // app.db.Table
    public final void defineRelations() {
        // The gameQuestion relation links ServiceStateHolder.serviceInstance to
        // ServiceHostB.instance. Its key is gameQuestionTable.oidColumn, and game_question_id is
        // the matching column here.
        Relation relation = new Relation();
        this.gameQuestionRelation = relation;
        relation.childTable = ServiceStateHolder.serviceInstance;
        relation.parentTable = ServiceHostB.instance;
        relation.name = "gameQuestion";
        relation.alias = "gameQuestion";
        relation.cardinality = 1;
        // Both relations cast this.database to AppDatabase and read its table handles, so those
        // tables must already have their columns defined or the keys added are null.
        relation.addKeyColumn(((AppDatabase) this.database).gameQuestionTable.oidColumn);
        this.gameQuestionRelation.addColumn(this.gameQuestionIdColumn);
        addIndex(this.gameQuestionRelation);
        // The user relation has the same child table and cardinality, keyed on userTable.id and
        // matched by user_id.
        Relation relation2 = new Relation();
        this.userRelation = relation2;
        relation2.childTable = ServiceStateHolder.serviceInstance;
        relation2.parentTable = ModelHolder.instance;
        relation2.name = "user";
        relation2.alias = "user";
        relation2.cardinality = 1;
        relation2.addKeyColumn(((AppDatabase) this.database).userTable.id);
        this.userRelation.addColumn(this.userIdColumn);
        addIndex(this.userRelation);
    }
}
