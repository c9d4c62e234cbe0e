package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for game_question_user_answer, synced read-write; rows come back as GameCatalogEntry.
 */
public abstract class GameQuestionUserAnswerTable extends Table {
    public Column deletedDate;
    public Column gameQuestionIdColumn;
    public Relation gameQuestionRelation;
    public Column modifiedDate;
    public Column answerStatus;
    public Column userIdColumn;
    public Relation userRelation;
    public Column createdDate;

    public GameQuestionUserAnswerTable() {
        this.tableName = "game_question_user_answer";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        // Rows without a key yield null.
        if (hasKey(cursor, null)) {
            GameCatalogEntry gameCatalogEntry = new GameCatalogEntry();
            readColumns(gameCatalogEntry, cursor, null);
            return gameCatalogEntry;
        }
        return null;
    }

    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        // Prefixed variant used when the row comes from a joined query.
        if (hasKey(cursor, str)) {
            GameCatalogEntry gameCatalogEntry = new GameCatalogEntry();
            readColumns(gameCatalogEntry, cursor, str);
            return gameCatalogEntry;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        // Autoincrement primary key; nothing refers to it from outside.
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
        // Foreign key matched by gameQuestionRelation below; nullable, so an answer can exist
        // without a question.
        this.gameQuestionIdColumn = column2;
        column2.fieldName = "game_question_id";
        column2.columnName = "game_question_id";
        column2.type = 3;
        column2.affinity = 1;
        column2.isPrimaryKey = false;
        column2.isNullable = true;
        column2.isAutoIncrement = false;
        addColumn(column2);
        Column column3 = new Column();
        // Foreign key matched by userRelation below.
        this.userIdColumn = column3;
        column3.fieldName = "user_id";
        column3.columnName = "user_id";
        column3.type = 3;
        column3.affinity = 1;
        column3.isPrimaryKey = false;
        column3.isNullable = true;
        column3.isAutoIncrement = false;
        addColumn(column3);
        // Date, response time and answer type are stored but have no field reference.
        Column column4 = new Column();
        column4.fieldName = "date";
        column4.columnName = "date";
        column4.type = 17;
        column4.affinity = 1;
        column4.isPrimaryKey = false;
        column4.isNullable = true;
        column4.isAutoIncrement = false;
        addColumn(column4);
        Column column5 = new Column();
        column5.fieldName = "response_time";
        column5.columnName = "response_time";
        column5.type = 1;
        column5.affinity = 1;
        column5.isPrimaryKey = false;
        column5.isNullable = true;
        column5.isAutoIncrement = false;
        addColumn(column5);
        Column column6 = new Column();
        column6.fieldName = "answer_type_id";
        column6.columnName = "answer_type_id";
        column6.type = 1;
        column6.affinity = 1;
        column6.isPrimaryKey = false;
        column6.isNullable = true;
        column6.isAutoIncrement = false;
        addColumn(column6);
        Column column7 = new Column();
        this.answerStatus = column7;
        column7.fieldName = "status";
        column7.columnName = "status";
        column7.type = 25;
        column7.affinity = 6;
        column7.isPrimaryKey = false;
        column7.isNullable = true;
        column7.isAutoIncrement = false;
        addColumn(column7);
        Column column8 = new Column();
        column8.fieldName = "useralta";
        column8.columnName = "useralta";
        column8.type = 3;
        column8.affinity = 1;
        column8.isPrimaryKey = false;
        column8.isNullable = true;
        column8.isAutoIncrement = false;
        addColumn(column8);
        Column column9 = new Column();
        column9.fieldName = "usermod";
        column9.columnName = "usermod";
        column9.type = 3;
        column9.affinity = 1;
        column9.isPrimaryKey = false;
        column9.isNullable = true;
        column9.isAutoIncrement = false;
        addColumn(column9);
        Column column10 = new Column();
        column10.fieldName = "userbaja";
        column10.columnName = "userbaja";
        column10.type = 3;
        column10.affinity = 1;
        column10.isPrimaryKey = false;
        column10.isNullable = true;
        column10.isAutoIncrement = false;
        addColumn(column10);
        Column column11 = new Column();
        this.createdDate = column11;
        column11.fieldName = "fechaalta";
        column11.columnName = "fechaalta";
        column11.type = 1;
        column11.affinity = 1;
        column11.isPrimaryKey = false;
        column11.isNullable = true;
        column11.isAutoIncrement = false;
        addColumn(column11);
        Column column12 = new Column();
        this.modifiedDate = column12;
        column12.fieldName = "fechamod";
        column12.columnName = "fechamod";
        column12.type = 1;
        column12.affinity = 1;
        column12.isPrimaryKey = false;
        column12.isNullable = true;
        column12.isAutoIncrement = false;
        addColumn(column12);
        Column column13 = new Column();
        this.deletedDate = column13;
        column13.fieldName = "fechabaja";
        column13.columnName = "fechabaja";
        column13.type = 1;
        column13.affinity = 1;
        column13.isPrimaryKey = false;
        column13.isNullable = true;
        column13.isAutoIncrement = false;
        addColumn(column13);
        Column column14 = new Column();
        column14.fieldName = "sin_version";
        column14.columnName = "sin_version";
        column14.type = 1;
        column14.affinity = 1;
        column14.isPrimaryKey = false;
        column14.isNullable = true;
        column14.isAutoIncrement = false;
        addColumn(column14);
        // Audit dates stand in for the base uid, id and parent roles, and status for the status
        // role.
        this.uidColumn = column11;
        this.idColumn = column12;
        this.parentColumn = column13;
        this.statusColumn = this.answerStatus;
    }

    @Override // app.db.Table
    public final void defineRelations() {
        Relation relation = new Relation();
        this.gameQuestionRelation = relation;
        relation.sourceType = ServiceStateHolder.serviceInstance;
        relation.targetType = ServiceHostB.instance;
        relation.name = "gameQuestion";
        relation.table = "gameQuestion";
        relation.kind = 1;
        // Casting the database to AppDatabase needs the tables there to exist before relations are
        // defined.
        relation.setSourceColumn(((AppDatabase) this.database).gameQuestionTable.questionIdColumn);
        this.gameQuestionRelation.setTargetColumn(this.gameQuestionIdColumn);
        addIndex(this.gameQuestionRelation);
        Relation relation2 = new Relation();
        this.userRelation = relation2;
        relation2.sourceType = ServiceStateHolder.serviceInstance;
        relation2.targetType = ModelHolder.instance;
        relation2.name = "user";
        relation2.table = "user";
        relation2.kind = 1;
        relation2.setSourceColumn(((AppDatabase) this.database).userTable.id);
        this.userRelation.setTargetColumn(this.userIdColumn);
        addIndex(this.userRelation);
    }
}
