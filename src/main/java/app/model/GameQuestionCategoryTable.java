package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the game_question_category link table, which joins a game to a question category. It
 * is read-write for sync, and each row carries audit user columns and audit date columns.
 */
public abstract class GameQuestionCategoryTable extends Table {
    public Column gameIdColumn;
    public Column questionCategoryIdColumn;
    public Column rowStatusColumn;
    public Column dateCreatedColumn;
    public Column dateModifiedColumn;
    public Column dateDeletedColumn;
    public Relation gameRelation;
    public Relation questionCategoryRelation;

    public GameQuestionCategoryTable() {
        tableName = "game_question_category";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record createRow(Cursor cursor) {
        // A row whose key is absent in the cursor yields null rather than an empty record, so
        // callers must null-check.
        if (hasKey(cursor, null)) {
            GameQuestionCategoryRecord record = new GameQuestionCategoryRecord();
            fillRecord(record, cursor, null);
            return record;
        }
        return null;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        if (hasKey(cursor, prefix)) {
            GameQuestionCategoryRecord record = new GameQuestionCategoryRecord();
            fillRecord(record, cursor, prefix);
            return record;
        }
        return null;
    }

    @Override
    public final void defineColumns() {
        // The id column is a non-null auto-increment primary key, read from the cursor under the
        // alias "oid".
        Column localColumn = new Column();
        localColumn.name = "id";
        localColumn.alias = "oid";
        localColumn.type = 3;
        localColumn.mode = 1;
        localColumn.isPrimaryKey = true;
        localColumn.isNullable = false;
        localColumn.isAutoIncrement = true;
        this.addColumn(localColumn);
        // Both link columns are nullable, so a row may reference no game or no category.
        this.gameIdColumn = new Column();
        this.gameIdColumn.name = "game_id";
        this.gameIdColumn.alias = "game_id";
        this.gameIdColumn.type = 3;
        this.gameIdColumn.mode = 1;
        this.gameIdColumn.isPrimaryKey = false;
        this.gameIdColumn.isNullable = true;
        this.gameIdColumn.isAutoIncrement = false;
        this.addColumn(this.gameIdColumn);
        this.questionCategoryIdColumn = new Column();
        this.questionCategoryIdColumn.name = "question_category_id";
        this.questionCategoryIdColumn.alias = "question_category_id";
        this.questionCategoryIdColumn.type = 3;
        this.questionCategoryIdColumn.mode = 1;
        this.questionCategoryIdColumn.isPrimaryKey = false;
        this.questionCategoryIdColumn.isNullable = true;
        this.questionCategoryIdColumn.isAutoIncrement = false;
        this.addColumn(this.questionCategoryIdColumn);
        this.rowStatusColumn = new Column();
        this.rowStatusColumn.name = "status";
        this.rowStatusColumn.alias = "status";
        this.rowStatusColumn.type = 25;
        this.rowStatusColumn.mode = 6;
        this.rowStatusColumn.isPrimaryKey = false;
        this.rowStatusColumn.isNullable = true;
        this.rowStatusColumn.isAutoIncrement = false;
        this.addColumn(this.rowStatusColumn);
        localColumn = new Column();
        localColumn.name = "useralta";
        localColumn.alias = "useralta";
        localColumn.type = 3;
        localColumn.mode = 1;
        localColumn.isPrimaryKey = false;
        localColumn.isNullable = true;
        localColumn.isAutoIncrement = false;
        this.addColumn(localColumn);
        localColumn = new Column();
        localColumn.name = "usermod";
        localColumn.alias = "usermod";
        localColumn.type = 3;
        localColumn.mode = 1;
        localColumn.isPrimaryKey = false;
        localColumn.isNullable = true;
        localColumn.isAutoIncrement = false;
        this.addColumn(localColumn);
        localColumn = new Column();
        localColumn.name = "userbaja";
        localColumn.alias = "userbaja";
        localColumn.type = 3;
        localColumn.mode = 1;
        localColumn.isPrimaryKey = false;
        localColumn.isNullable = true;
        localColumn.isAutoIncrement = false;
        this.addColumn(localColumn);
        this.dateCreatedColumn = new Column();
        this.dateCreatedColumn.name = "fechaalta";
        this.dateCreatedColumn.alias = "fechaalta";
        this.dateCreatedColumn.type = 1;
        this.dateCreatedColumn.mode = 1;
        this.dateCreatedColumn.isPrimaryKey = false;
        this.dateCreatedColumn.isNullable = true;
        this.dateCreatedColumn.isAutoIncrement = false;
        this.addColumn(this.dateCreatedColumn);
        this.dateModifiedColumn = new Column();
        this.dateModifiedColumn.name = "fechamod";
        this.dateModifiedColumn.alias = "fechamod";
        this.dateModifiedColumn.type = 1;
        this.dateModifiedColumn.mode = 1;
        this.dateModifiedColumn.isPrimaryKey = false;
        this.dateModifiedColumn.isNullable = true;
        this.dateModifiedColumn.isAutoIncrement = false;
        this.addColumn(this.dateModifiedColumn);
        this.dateDeletedColumn = new Column();
        this.dateDeletedColumn.name = "fechabaja";
        this.dateDeletedColumn.alias = "fechabaja";
        this.dateDeletedColumn.type = 1;
        this.dateDeletedColumn.mode = 1;
        this.dateDeletedColumn.isPrimaryKey = false;
        this.dateDeletedColumn.isNullable = true;
        this.dateDeletedColumn.isAutoIncrement = false;
        this.addColumn(this.dateDeletedColumn);
        localColumn = new Column();
        localColumn.name = "sin_version";
        localColumn.alias = "sin_version";
        localColumn.type = 1;
        localColumn.mode = 1;
        localColumn.isPrimaryKey = false;
        localColumn.isNullable = true;
        localColumn.isAutoIncrement = false;
        this.addColumn(localColumn);
        // The base-class key roles are mapped onto the three date columns, not onto the id column.
        // Code that reads uidColumn, idColumn or parentColumn therefore gets fechaalta, fechamod
        // and fechabaja.
        this.uidColumn = this.dateCreatedColumn;
        this.idColumn = this.dateModifiedColumn;
        this.parentColumn = this.dateDeletedColumn;
        // statusColumn is the only role mapped onto the column of the same meaning, "status".
        this.statusColumn = this.rowStatusColumn;
    }

    @Override
    public final void defineRelations() {
        this.gameRelation = new Relation();
        this.gameRelation.targetTable = GameTable2.instance;
        this.gameRelation.owner = AppSingleton.instance;
        this.gameRelation.name = "game";
        this.gameRelation.alias = "game";
        this.gameRelation.cardinality = 1;
        // The game relation joins local game_id to the game table's idColumn and is indexed
        // through addIndex.
        this.gameRelation.setForeignKey(((AppDatabase) this.database).gameTable.idColumn);
        this.gameRelation.addLocalColumn(this.gameIdColumn);
        this.addIndex(this.gameRelation);
        this.questionCategoryRelation = new Relation();
        // Both relations name GameTable2.instance as target table, even though this one takes its
        // foreign key from questionCategoryTable.
        this.questionCategoryRelation.targetTable = GameTable2.instance;
        this.questionCategoryRelation.owner = ActiveConnection.instance;
        this.questionCategoryRelation.name = "questionCategory";
        this.questionCategoryRelation.alias = "questionCategory";
        this.questionCategoryRelation.cardinality = 1;
        this.questionCategoryRelation.setForeignKey(((AppDatabase) this.database).questionCategoryTable.idColumn);
        this.questionCategoryRelation.addLocalColumn(this.questionCategoryIdColumn);
        this.addIndex(this.questionCategoryRelation);
    }
}
