/*
 * Schema for the game_question_category table, which links rows of the game table and the question
 * category table through two foreign-key columns, plus status, audit user and date columns. The
 * constructor sets the name and sync mode, defineColumns builds the columns and fills the base
 * table's key fields, and defineRelations wires the two links. defineRelations reads fields that
 * defineColumns sets, so it must run after it. readRow and createRow turn cursor rows into
 * DefaultTable2 records.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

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
    public final Record readRow(Cursor cursor) {
        // hasKey makes rows without a key give null instead of an empty record. readRow looks
        // columns up with no prefix, while createRow passes its prefix to both hasKey and
        // readColumns.
        if (hasKey(cursor, null)) {
            DefaultTable2 record = new DefaultTable2();
            readColumns(record, cursor, null);
            return record;
        }
        return null;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        // With a null prefix this behaves exactly as readRow.
        if (hasKey(cursor, prefix)) {
            DefaultTable2 record = new DefaultTable2();
            readColumns(record, cursor, prefix);
            return record;
        }
        return null;
    }

    @Override
    public final void defineColumns() {
        // The primary key column is kept only in a local variable: it has alias oid, is
        // non-nullable and auto-incremented, and is not one of the fields. The base idColumn is
        // set to another column at the end of this method.
        Column localColumn = new Column();
        localColumn.name = "id";
        localColumn.alias = "oid";
        localColumn.type = 3;
        localColumn.storageType = 1;
        localColumn.primaryKey = true;
        localColumn.nullable = false;
        localColumn.autoIncrement = true;
        this.addColumn(localColumn);
        this.gameIdColumn = new Column();
        this.gameIdColumn.name = "game_id";
        this.gameIdColumn.alias = "game_id";
        this.gameIdColumn.type = 3;
        this.gameIdColumn.storageType = 1;
        this.gameIdColumn.primaryKey = false;
        this.gameIdColumn.nullable = true;
        this.gameIdColumn.autoIncrement = false;
        this.addColumn(this.gameIdColumn);
        this.questionCategoryIdColumn = new Column();
        this.questionCategoryIdColumn.name = "question_category_id";
        this.questionCategoryIdColumn.alias = "question_category_id";
        this.questionCategoryIdColumn.type = 3;
        this.questionCategoryIdColumn.storageType = 1;
        this.questionCategoryIdColumn.primaryKey = false;
        this.questionCategoryIdColumn.nullable = true;
        this.questionCategoryIdColumn.autoIncrement = false;
        this.addColumn(this.questionCategoryIdColumn);
        this.rowStatusColumn = new Column();
        this.rowStatusColumn.name = "status";
        this.rowStatusColumn.alias = "status";
        // The status column alone uses type 25 and storage type 6; the other columns use type 3 or
        // 1 with storage type 1.
        this.rowStatusColumn.type = 25;
        this.rowStatusColumn.storageType = 6;
        this.rowStatusColumn.primaryKey = false;
        this.rowStatusColumn.nullable = true;
        this.rowStatusColumn.autoIncrement = false;
        this.addColumn(this.rowStatusColumn);
        // The three audit user columns and sin_version are passed to addColumn but kept in no
        // field, so nothing in this class can reach them by name afterwards.
        localColumn = new Column();
        localColumn.name = "useralta";
        localColumn.alias = "useralta";
        localColumn.type = 3;
        localColumn.storageType = 1;
        localColumn.primaryKey = false;
        localColumn.nullable = true;
        localColumn.autoIncrement = false;
        this.addColumn(localColumn);
        localColumn = new Column();
        localColumn.name = "usermod";
        localColumn.alias = "usermod";
        localColumn.type = 3;
        localColumn.storageType = 1;
        localColumn.primaryKey = false;
        localColumn.nullable = true;
        localColumn.autoIncrement = false;
        this.addColumn(localColumn);
        localColumn = new Column();
        localColumn.name = "userbaja";
        localColumn.alias = "userbaja";
        localColumn.type = 3;
        localColumn.storageType = 1;
        localColumn.primaryKey = false;
        localColumn.nullable = true;
        localColumn.autoIncrement = false;
        this.addColumn(localColumn);
        this.dateCreatedColumn = new Column();
        this.dateCreatedColumn.name = "fechaalta";
        this.dateCreatedColumn.alias = "fechaalta";
        this.dateCreatedColumn.type = 1;
        this.dateCreatedColumn.storageType = 1;
        this.dateCreatedColumn.primaryKey = false;
        this.dateCreatedColumn.nullable = true;
        this.dateCreatedColumn.autoIncrement = false;
        this.addColumn(this.dateCreatedColumn);
        this.dateModifiedColumn = new Column();
        this.dateModifiedColumn.name = "fechamod";
        this.dateModifiedColumn.alias = "fechamod";
        this.dateModifiedColumn.type = 1;
        this.dateModifiedColumn.storageType = 1;
        this.dateModifiedColumn.primaryKey = false;
        this.dateModifiedColumn.nullable = true;
        this.dateModifiedColumn.autoIncrement = false;
        this.addColumn(this.dateModifiedColumn);
        this.dateDeletedColumn = new Column();
        this.dateDeletedColumn.name = "fechabaja";
        this.dateDeletedColumn.alias = "fechabaja";
        this.dateDeletedColumn.type = 1;
        this.dateDeletedColumn.storageType = 1;
        this.dateDeletedColumn.primaryKey = false;
        this.dateDeletedColumn.nullable = true;
        this.dateDeletedColumn.autoIncrement = false;
        this.addColumn(this.dateDeletedColumn);
        localColumn = new Column();
        localColumn.name = "sin_version";
        localColumn.alias = "sin_version";
        localColumn.type = 1;
        localColumn.storageType = 1;
        localColumn.primaryKey = false;
        localColumn.nullable = true;
        localColumn.autoIncrement = false;
        this.addColumn(localColumn);
        // The base key fields point at the date and status columns: uidColumn at fechaalta,
        // idColumn at fechamod, parentColumn at fechabaja and statusColumn at status. Base Table
        // code that uses idColumn therefore works on fechamod, not on the auto-increment id.
        this.uidColumn = this.dateCreatedColumn;
        this.idColumn = this.dateModifiedColumn;
        this.parentColumn = this.dateDeletedColumn;
        this.statusColumn = this.rowStatusColumn;
    }

    @Override
    public final void defineRelations() {
        // The cast needs this table to be attached to an AppDatabase whose gameTable is already
        // defined, and gameIdColumn must already exist from defineColumns, or the relation is
        // given a null column.
        this.gameRelation = new Relation();
        this.gameRelation.childTable = GameQuestionCategoryTableImpl.instance;
        this.gameRelation.parentTable = AppSingleton.instance;
        this.gameRelation.name = "game";
        this.gameRelation.alias = "game";
        this.gameRelation.cardinality = 1;
        this.gameRelation.addKeyColumn(((AppDatabase) this.database).gameTable.idColumn);
        this.gameRelation.addColumn(this.gameIdColumn);
        this.addIndex(this.gameRelation);
        this.questionCategoryRelation = new Relation();
        // Both relations name GameQuestionCategoryTableImpl.instance as target table, even though
        // this one takes its foreign key from questionCategoryTable.
        this.questionCategoryRelation.childTable = GameQuestionCategoryTableImpl.instance;
        // The parent here is ActiveConnection.instance, and questionCategoryTable's idColumn is
        // matched against questionCategoryIdColumn, with the same cardinality as the game link.
        this.questionCategoryRelation.parentTable = ActiveConnection.instance;
        this.questionCategoryRelation.name = "questionCategory";
        this.questionCategoryRelation.alias = "questionCategory";
        this.questionCategoryRelation.cardinality = 1;
        this.questionCategoryRelation.addKeyColumn(((AppDatabase) this.database).questionCategoryTable.idColumn);
        this.questionCategoryRelation.addColumn(this.questionCategoryIdColumn);
        this.addIndex(this.questionCategoryRelation);
    }
}
