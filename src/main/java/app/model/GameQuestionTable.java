/*
 * Defines the game_question table schema and maps its cursor rows to EntityVariantA records. Each
 * column is built with new Column() and registered by its own addColumn call, so columns are
 * registered in the order written. After defineColumns, the base-class uid, id, parent and status
 * slots point at fechaalta, fechamod, fechabaja and status. defineRelations then pairs game_id and
 * question_id with key columns of the game and question tables, and offers this table's oid as the
 * key for the user-answer table, reaching all three tables through the AppDatabase.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class GameQuestionTable extends Table {
    public Column oidColumn;
    public Column gameIdColumn;
    public Column questionIdColumn;
    public Column rowStatusColumn;
    public Column createdDateColumn;
    public Column modifiedDateColumn;
    public Column deletedDateColumn;

    public Relation gameRelation;
    public Relation questionRelation;
    public Relation gameQuestionUserAnswersRelation;

    /**
     * Sets no lastSyncTime, unlike the other two tables, so it keeps Table's initial value.
     */
    public GameQuestionTable() {
        tableName = "game_question";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        return createRow(cursor, null);
    }

    @Override
    public final Record createRow(Cursor cursor, String extraColumnPrefix) {
        if (!hasKey(cursor, extraColumnPrefix)) return null;
        EntityVariantA item = new EntityVariantA();
        readColumns(item, cursor, extraColumnPrefix);
        return item;
    }

    @Override
    public final void defineColumns() {
        oidColumn = new Column();
        oidColumn.name = "id";
        oidColumn.alias = "oid";
        oidColumn.type = 3;
        oidColumn.storageType = 1;
        oidColumn.primaryKey = true;
        oidColumn.nullable = false;
        oidColumn.autoIncrement = true;
        // Each column here is registered by its own addColumn call, made once its settings are
        // filled in.
        addColumn(oidColumn);

        gameIdColumn = new Column();
        gameIdColumn.name = "game_id";
        gameIdColumn.alias = "game_id";
        gameIdColumn.type = 3;
        gameIdColumn.storageType = 1;
        gameIdColumn.primaryKey = false;
        gameIdColumn.nullable = true;
        gameIdColumn.autoIncrement = false;
        addColumn(gameIdColumn);

        questionIdColumn = new Column();
        questionIdColumn.name = "question_id";
        questionIdColumn.alias = "question_id";
        questionIdColumn.type = 3;
        questionIdColumn.storageType = 1;
        questionIdColumn.primaryKey = false;
        questionIdColumn.nullable = true;
        questionIdColumn.autoIncrement = false;
        addColumn(questionIdColumn);

        rowStatusColumn = new Column();
        rowStatusColumn.name = "status";
        rowStatusColumn.alias = "status";
        rowStatusColumn.type = 25;
        rowStatusColumn.storageType = 6;
        rowStatusColumn.primaryKey = false;
        rowStatusColumn.nullable = true;
        rowStatusColumn.autoIncrement = false;
        addColumn(rowStatusColumn);

        // The audit user columns and sin_version are held only in locals: registered, but not
        // exposed as fields.
        Column createdByColumn = new Column();
        createdByColumn.name = "useralta";
        createdByColumn.alias = "useralta";
        createdByColumn.type = 3;
        createdByColumn.storageType = 1;
        createdByColumn.primaryKey = false;
        createdByColumn.nullable = true;
        createdByColumn.autoIncrement = false;
        addColumn(createdByColumn);

        Column modifiedByColumn = new Column();
        modifiedByColumn.name = "usermod";
        modifiedByColumn.alias = "usermod";
        modifiedByColumn.type = 3;
        modifiedByColumn.storageType = 1;
        modifiedByColumn.primaryKey = false;
        modifiedByColumn.nullable = true;
        modifiedByColumn.autoIncrement = false;
        addColumn(modifiedByColumn);

        Column deletedByColumn = new Column();
        deletedByColumn.name = "userbaja";
        deletedByColumn.alias = "userbaja";
        deletedByColumn.type = 3;
        deletedByColumn.storageType = 1;
        deletedByColumn.primaryKey = false;
        deletedByColumn.nullable = true;
        deletedByColumn.autoIncrement = false;
        addColumn(deletedByColumn);

        createdDateColumn = new Column();
        createdDateColumn.name = "fechaalta";
        createdDateColumn.alias = "fechaalta";
        createdDateColumn.type = 1;
        createdDateColumn.storageType = 1;
        createdDateColumn.primaryKey = false;
        createdDateColumn.nullable = true;
        createdDateColumn.autoIncrement = false;
        addColumn(createdDateColumn);

        modifiedDateColumn = new Column();
        modifiedDateColumn.name = "fechamod";
        modifiedDateColumn.alias = "fechamod";
        modifiedDateColumn.type = 1;
        modifiedDateColumn.storageType = 1;
        modifiedDateColumn.primaryKey = false;
        modifiedDateColumn.nullable = true;
        modifiedDateColumn.autoIncrement = false;
        addColumn(modifiedDateColumn);

        deletedDateColumn = new Column();
        deletedDateColumn.name = "fechabaja";
        deletedDateColumn.alias = "fechabaja";
        deletedDateColumn.type = 1;
        deletedDateColumn.storageType = 1;
        deletedDateColumn.primaryKey = false;
        deletedDateColumn.nullable = true;
        deletedDateColumn.autoIncrement = false;
        addColumn(deletedDateColumn);

        Column versionColumn = new Column();
        versionColumn.name = "sin_version";
        versionColumn.alias = "sin_version";
        versionColumn.type = 1;
        versionColumn.storageType = 1;
        versionColumn.primaryKey = false;
        versionColumn.nullable = true;
        versionColumn.autoIncrement = false;
        addColumn(versionColumn);

        // The same role mapping as the other tables: uid to fechaalta, id to fechamod, parent to
        // fechabaja, and status to status.
        uidColumn = createdDateColumn;
        idColumn = modifiedDateColumn;
        parentColumn = deletedDateColumn;
        statusColumn = rowStatusColumn;
    }

    @Override
    public final void defineRelations() {
        // This table's oidColumn is the key and the user-answer table's gameQuestionIdColumn is
        // the paired column, with cardinality 2. It has the same shape as DocumentOwnGameTable's
        // gameParentRelation.
        gameQuestionUserAnswersRelation = new Relation();
        gameQuestionUserAnswersRelation.childTable = ServiceStateHolder.serviceInstance;
        gameQuestionUserAnswersRelation.parentTable = ServiceHostB.instance;
        gameQuestionUserAnswersRelation.name = "gameQuestionUserAnswers";
        gameQuestionUserAnswersRelation.alias = "gameQuestion";
        gameQuestionUserAnswersRelation.cardinality = 2;
        gameQuestionUserAnswersRelation.addKeyColumn(oidColumn);
        gameQuestionUserAnswersRelation.addColumn(((AppDatabase) database).gameQuestionUserAnswerTable.gameQuestionIdColumn);
        addIndex(gameQuestionUserAnswersRelation);

        // gameRelation and questionRelation run the other way: the peer table's id column is the
        // key and this table's game_id or question_id is the paired column, both with cardinality
        // 1.
        gameRelation = new Relation();
        gameRelation.childTable = ServiceHostB.instance;
        gameRelation.parentTable = AppSingleton.instance;
        gameRelation.name = "game";
        gameRelation.alias = "game";
        gameRelation.cardinality = 1;
        gameRelation.addKeyColumn(((AppDatabase) database).gameTable.gameIdColumn);
        gameRelation.addColumn(gameIdColumn);
        addIndex(gameRelation);

        questionRelation = new Relation();
        questionRelation.childTable = ServiceHostB.instance;
        questionRelation.parentTable = QuestionTableImpl.instance;
        questionRelation.name = "question";
        questionRelation.alias = "question";
        questionRelation.cardinality = 1;
        // The question table's key column is reached through its idColumn6 field.
        questionRelation.addKeyColumn(((AppDatabase) database).questionTable.idColumn6);
        questionRelation.addColumn(questionIdColumn);
        addIndex(questionRelation);
    }
}
