/*
 * Describes the question_question_category table. The constructor sets the table name and
 * read-write sync mode. defineColumns registers eleven columns and points the inherited uid, id,
 * parent and status hooks at audit columns. defineRelations ties question_id and
 * question_category_id to the id columns of the question and question category tables that the
 * AppDatabase holds. readRow and createRow turn the current cursor row into a QuestionCategory
 * record only when hasKey succeeds, and otherwise return null. defineRelations dereferences
 * this.database and the tables it holds, so the database must be set, and be an AppDatabase,
 * before that method runs.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema of the question_question_category link table, which joins a question to a question
 * category with audit columns.
 */
public abstract class QuestionQuestionCategoryTable extends Table  {

    /**
     * The column and relation fields are assigned only in defineColumns and defineRelations, so
     * they stay null until those methods have run.
     */
    public Column fechaBajaColumn;
    public Column fechaAltaColumn;
    public Relation questionCategoryRelation;
    /**
     * This is kept apart from the inherited statusColumn, which defineColumns later points at this
     * same Column object.
     */
    public Column statusColumn2;
    public Column fechaModColumn;
    public Relation questionRelation;
    public Column questionIdColumn;
    public Column questionCategoryIdColumn;

    /**
     * The constructor only names the table and sets its sync mode. Columns and relations come from
     * the define methods.
     */
    public QuestionQuestionCategoryTable() {
        this.tableName = "question_question_category";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(final Cursor cursor) {
        // When hasKey reports false, the method returns null and readColumns is never called, so
        // callers must handle a null row.
        QuestionCategory row = null;
        if (hasKey(cursor, null)) {
            row = new QuestionCategory();
            readColumns(row, cursor, null);
        }
        return row;
    }

    @Override
    public final Record createRow(final Cursor cursor, final String str) {
        // This does the same as readRow, but it passes the alias str to both hasKey and
        // readColumns, so the columns are read under that table alias.
        QuestionCategory row = null;
        if (hasKey(cursor, str)) {
            row = new QuestionCategory();
            readColumns(row, cursor, str);
        }
        return row;
    }

    @Override
    public final void defineColumns() {
        // The key column stays local and lives only in the column list. The inherited idColumn is
        // set later to fechamod, not to this column.
        final Column idColumn = new Column();
        idColumn.name = "id";
        // Primary key exposed as id but stored under the oid column name, autoincremented and not
        // nullable.
        idColumn.alias = "oid";
        idColumn.type = 3;
        idColumn.storageType = 1;
        idColumn.primaryKey = true;
        idColumn.nullable = false;
        idColumn.autoIncrement = true;
        addColumn(idColumn);
        // question_id is held in a field because defineRelations adds it as the source column of
        // the question relation. It is nullable, so a row may have no question.
        this.questionIdColumn = new Column();
        this.questionIdColumn.name = "question_id";
        this.questionIdColumn.alias = "question_id";
        this.questionIdColumn.type = 3;
        this.questionIdColumn.storageType = 1;
        this.questionIdColumn.primaryKey = false;
        this.questionIdColumn.nullable = true;
        this.questionIdColumn.autoIncrement = false;
        addColumn(this.questionIdColumn);
        // question_category_id is held in a field for the same reason: it becomes the source
        // column of the questionCategory relation.
        this.questionCategoryIdColumn = new Column();
        this.questionCategoryIdColumn.name = "question_category_id";
        this.questionCategoryIdColumn.alias = "question_category_id";
        this.questionCategoryIdColumn.type = 3;
        this.questionCategoryIdColumn.storageType = 1;
        this.questionCategoryIdColumn.primaryKey = false;
        this.questionCategoryIdColumn.nullable = true;
        this.questionCategoryIdColumn.autoIncrement = false;
        addColumn(this.questionCategoryIdColumn);
        this.statusColumn2 = new Column();
        this.statusColumn2.name = "status";
        this.statusColumn2.alias = "status";
        // Status uses type 25 subtype 6, unlike the integer id columns of type 3 subtype 1.
        this.statusColumn2.type = 25;
        this.statusColumn2.storageType = 6;
        this.statusColumn2.primaryKey = false;
        this.statusColumn2.nullable = true;
        this.statusColumn2.autoIncrement = false;
        addColumn(this.statusColumn2);
        // useralta, usermod and userbaja are integer columns (type 3, storage 1). They are kept
        // only in the column list, not in fields.
        final Column useraltaColumn = new Column();
        useraltaColumn.name = "useralta";
        useraltaColumn.alias = "useralta";
        useraltaColumn.type = 3;
        useraltaColumn.storageType = 1;
        useraltaColumn.primaryKey = false;
        useraltaColumn.nullable = true;
        useraltaColumn.autoIncrement = false;
        addColumn(useraltaColumn);
        final Column usermodColumn = new Column();
        usermodColumn.name = "usermod";
        usermodColumn.alias = "usermod";
        usermodColumn.type = 3;
        usermodColumn.storageType = 1;
        usermodColumn.primaryKey = false;
        usermodColumn.nullable = true;
        usermodColumn.autoIncrement = false;
        addColumn(usermodColumn);
        final Column userbajaColumn = new Column();
        userbajaColumn.name = "userbaja";
        userbajaColumn.alias = "userbaja";
        userbajaColumn.type = 3;
        userbajaColumn.storageType = 1;
        userbajaColumn.primaryKey = false;
        userbajaColumn.nullable = true;
        userbajaColumn.autoIncrement = false;
        addColumn(userbajaColumn);
        this.fechaAltaColumn = new Column();
        this.fechaAltaColumn.name = "fechaalta";
        this.fechaAltaColumn.alias = "fechaalta";
        // The date columns and sin_version all use type 1.
        this.fechaAltaColumn.type = 1;
        this.fechaAltaColumn.storageType = 1;
        this.fechaAltaColumn.primaryKey = false;
        this.fechaAltaColumn.nullable = true;
        this.fechaAltaColumn.autoIncrement = false;
        addColumn(this.fechaAltaColumn);
        this.fechaModColumn = new Column();
        this.fechaModColumn.name = "fechamod";
        this.fechaModColumn.alias = "fechamod";
        this.fechaModColumn.type = 1;
        this.fechaModColumn.storageType = 1;
        this.fechaModColumn.primaryKey = false;
        this.fechaModColumn.nullable = true;
        this.fechaModColumn.autoIncrement = false;
        addColumn(this.fechaModColumn);
        this.fechaBajaColumn = new Column();
        this.fechaBajaColumn.name = "fechabaja";
        this.fechaBajaColumn.alias = "fechabaja";
        this.fechaBajaColumn.type = 1;
        this.fechaBajaColumn.storageType = 1;
        this.fechaBajaColumn.primaryKey = false;
        this.fechaBajaColumn.nullable = true;
        this.fechaBajaColumn.autoIncrement = false;
        addColumn(this.fechaBajaColumn);
        // sin_version is registered last and is not kept in a field.
        final Column sinVersionColumn = new Column();
        sinVersionColumn.name = "sin_version";
        sinVersionColumn.alias = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.storageType = 1;
        sinVersionColumn.primaryKey = false;
        sinVersionColumn.nullable = true;
        sinVersionColumn.autoIncrement = false;
        addColumn(sinVersionColumn);
        // Base table hooks map to the Spanish audit columns: alta is creation, mod is
        // modification, baja is deletion.
        this.uidColumn = this.fechaAltaColumn;
        this.idColumn = this.fechaModColumn;
        this.parentColumn = this.fechaBajaColumn;
        // After this line, the inherited statusColumn and statusColumn2 refer to the same Column
        // object.
        this.statusColumn = this.statusColumn2;
    }

    @Override
    public final void defineRelations() {
        final Relation relation = new Relation();
        // The field is assigned before the relation is filled in, so the local variable and
        // questionRelation refer to one object.
        this.questionRelation = relation;
        relation.childTable = ConfigTable.instance;
        relation.parentTable = QuestionTableImpl.instance;
        relation.name = "question";
        relation.alias = "question";
        // Cardinality 1: each link row refers to one question.
        relation.cardinality = 1;
        // The cast throws ClassCastException if this.database is not an AppDatabase. The question
        // table's idColumn is paired with this table's question_id, which is added on the next
        // line.
        relation.addKeyColumn(((AppDatabase) this.database).questionTable.idColumn);
        this.questionRelation.addColumn(this.questionIdColumn);
        // The relation is indexed only after both its key column and its source column have been
        // added.
        addIndex(this.questionRelation);
        final Relation relation2 = new Relation();
        this.questionCategoryRelation = relation2;
        relation2.childTable = ConfigTable.instance;
        relation2.parentTable = ActiveConnection.instance;
        relation2.name = "questionCategory";
        relation2.alias = "questionCategory";
        // Cardinality 1: each link row refers to one category.
        relation2.cardinality = 1;
        // In the same way, the question category table's idColumn is paired with
        // question_category_id. The same cast requirement applies here.
        relation2.addKeyColumn(((AppDatabase) this.database).questionCategoryTable.idColumn);
        this.questionCategoryRelation.addColumn(this.questionCategoryIdColumn);
        addIndex(this.questionCategoryRelation);
    }
}
