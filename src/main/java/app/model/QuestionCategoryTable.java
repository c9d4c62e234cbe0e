/*
 * Describes the question_category table for the record layer: its columns, how cursor rows become
 * ColorGroup records, and its links to other tables. defineColumns builds the column list in a
 * fixed order and keeps the columns other code needs in fields. defineRelations then ties this
 * table's id and world_id columns to three other tables and to the world table. createRow and
 * readRow only read cursors, returning null when hasKey rejects the row. The final assignments in
 * defineColumns give the inherited uid, id, parent and status roles to specific columns.
 */
package app.model;

import android.database.Cursor;

import androidx.activity.a0_2;
import androidx.activity.l_2;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

abstract public class QuestionCategoryTable extends Table {

    /**
     * The relation fields stay null until defineRelations runs.
     */
    public Relation gameCategoryRelation;
    public Relation questionCategoryRelation;
    public Relation documentCategoryRelation;
    public Relation worldRelation;
    /**
     * Column fields are assigned by defineColumns. idColumn and statusColumn hide the inherited
     * fields of the same name, which defineColumns sets separately.
     */
    public Column idColumn;
    public Column worldIdColumn;
    public Column nameColumn;
    public Column sortOrderColumn;
    public Column iconColumn;
    public Column iconListLocalPathColumn;
    public Column iconLocalPathColumn;
    public Column iconListColumn;
    public Column imageLocalPathColumn;
    public Column imageColumn;
    public Column colorColumn;
    public Column darkColorColumn;
    public Column progressColumn;
    public Column hasChildrenColumn;
    public Column pendingQuestionsColumn;
    public Column statusColumn;
    public Column modificationDateColumn;
    public Column creationDateColumn;
    public Column deletionDateColumn;

    /**
     * Only the name and sync mode are set here; columns and relations are not built here but by
     * defineColumns and defineRelations.
     */
    public QuestionCategoryTable() {
        this.tableName = "question_category";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            ColorGroup question_category = new ColorGroup();
            readColumns(question_category, cursor, str);
            return question_category;
        }
        return null;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, null)) {
            ColorGroup question_category = new ColorGroup();
            readColumns(question_category, cursor, null);
            return question_category;
        }
        return null;
    }

    @Override
    public final void defineColumns() {
        // id is the only primary key: stored under alias oid, non-null and auto-incremented.
        Column column = new Column();
        this.idColumn = column;
        column.name = "id";
        column.alias = "oid";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.nullable = false;
        column.autoIncrement = true;
        Column column2 = l_2.q(this, column);
        this.worldIdColumn = column2;
        column2.name = "world_id";
        column2.alias = "world_id";
        column2.type = 3;
        column2.storageType = 1;
        column2.primaryKey = false;
        column2.nullable = true;
        column2.autoIncrement = false;
        Column column3 = l_2.q(this, column2);
        this.nameColumn = column3;
        column3.name = "name";
        column3.alias = "name";
        column3.type = 6;
        column3.storageType = 8;
        column3.primaryKey = false;
        column3.nullable = true;
        column3.autoIncrement = false;
        Column column4 = l_2.q(this, column3);
        // is_active, like total_answers, correct_ratio_progress, useralta, usermod, userbaja and
        // sin_version, is configured only through a local variable and has no field in this class.
        column4.name = "is_active";
        column4.alias = "is_active";
        column4.type = 24;
        column4.storageType = 2;
        column4.primaryKey = false;
        column4.nullable = true;
        column4.autoIncrement = false;
        Column column5 = l_2.q(this, column4);
        this.sortOrderColumn = column5;
        column5.name = "sort_order";
        column5.alias = "sort_order";
        column5.type = 1;
        column5.storageType = 1;
        column5.primaryKey = false;
        column5.nullable = true;
        column5.autoIncrement = false;
        Column column6 = l_2.q(this, column5);
        this.iconColumn = column6;
        column6.name = "icon";
        column6.alias = "icon";
        column6.type = 19;
        column6.storageType = 8;
        column6.primaryKey = false;
        column6.nullable = true;
        column6.autoIncrement = false;
        // icon is passed to addColumn before a0_2.i is called with it to produce the iconLocalPath
        // column; the same add-then-derive order repeats for icon_list and image.
        addColumn(column6);
        Column column7 = a0_2.i(this.iconColumn);
        this.iconLocalPathColumn = column7;
        column7.name = "iconLocalPath";
        column7.alias = "iconLocalPath";
        column7.type = 21;
        column7.storageType = 8;
        column7.primaryKey = false;
        column7.autoIncrement = false;
        column7.nullable = true;
        // The chain continues from iconLocalPathColumn rather than from the icon column, so
        // iconLocalPathColumn is what l_2.q receives when building icon_list.
        Column column8 = l_2.q(this, this.iconLocalPathColumn);
        this.iconListColumn = column8;
        column8.name = "icon_list";
        column8.alias = "icon_list";
        column8.type = 19;
        column8.storageType = 8;
        column8.primaryKey = false;
        column8.nullable = true;
        column8.autoIncrement = false;
        addColumn(column8);
        Column column9 = a0_2.i(this.iconListColumn);
        this.iconListLocalPathColumn = column9;
        column9.name = "icon_listLocalPath";
        column9.alias = "icon_listLocalPath";
        column9.type = 21;
        column9.storageType = 8;
        column9.primaryKey = false;
        column9.autoIncrement = false;
        column9.nullable = true;
        Column column10 = l_2.q(this, this.iconListLocalPathColumn);
        this.imageColumn = column10;
        column10.name = "image";
        column10.alias = "image";
        column10.type = 19;
        column10.storageType = 8;
        column10.primaryKey = false;
        column10.nullable = true;
        column10.autoIncrement = false;
        addColumn(column10);
        Column column11 = a0_2.i(this.imageColumn);
        this.imageLocalPathColumn = column11;
        column11.name = "imageLocalPath";
        column11.alias = "imageLocalPath";
        column11.type = 21;
        column11.storageType = 8;
        column11.primaryKey = false;
        column11.autoIncrement = false;
        column11.nullable = true;
        Column column12 = l_2.q(this, this.imageLocalPathColumn);
        this.colorColumn = column12;
        column12.name = "color";
        column12.alias = "color";
        column12.type = 12;
        column12.storageType = 8;
        column12.primaryKey = false;
        column12.nullable = true;
        column12.autoIncrement = false;
        Column column13 = l_2.q(this, column12);
        this.darkColorColumn = column13;
        column13.name = "dark_color";
        column13.alias = "dark_color";
        column13.type = 12;
        column13.storageType = 8;
        column13.primaryKey = false;
        column13.nullable = true;
        column13.autoIncrement = false;
        Column column14 = l_2.q(this, column13);
        this.progressColumn = column14;
        column14.name = "progress";
        column14.alias = "progress";
        column14.type = 4;
        column14.storageType = 5;
        column14.primaryKey = false;
        column14.nullable = true;
        column14.autoIncrement = false;
        Column column15 = l_2.q(this, column14);
        this.hasChildrenColumn = column15;
        column15.name = "has_children";
        column15.alias = "has_children";
        column15.type = 24;
        column15.storageType = 2;
        column15.primaryKey = false;
        column15.nullable = true;
        column15.autoIncrement = false;
        Column column16 = l_2.q(this, column15);
        column16.name = "total_answers";
        column16.alias = "total_answers";
        column16.type = 1;
        column16.storageType = 1;
        column16.primaryKey = false;
        column16.nullable = true;
        column16.autoIncrement = false;
        Column column17 = l_2.q(this, column16);
        column17.name = "correct_ratio_progress";
        column17.alias = "correct_ratio_progress";
        column17.type = 4;
        column17.storageType = 5;
        column17.primaryKey = false;
        column17.nullable = true;
        column17.autoIncrement = false;
        this.pendingQuestionsColumn = l_2.q(this, column17);
        // sinceVersion 5 is set only on pending_questions, and it is set before the column's name
        // and other properties are assigned.
        this.pendingQuestionsColumn.sinceVersion = 5L;
        Column column18 = this.pendingQuestionsColumn;
        column18.name = "pending_questions";
        column18.alias = "pending_questions";
        column18.type = 1;
        column18.storageType = 1;
        column18.primaryKey = false;
        column18.nullable = true;
        column18.autoIncrement = false;
        Column column19 = l_2.q(this, column18);
        this.statusColumn = column19;
        column19.name = "status";
        column19.alias = "status";
        column19.type = 25;
        column19.storageType = 6;
        column19.primaryKey = false;
        column19.nullable = true;
        column19.autoIncrement = false;
        Column column20 = l_2.q(this, column19);
        column20.name = "useralta";
        column20.alias = "useralta";
        column20.type = 3;
        column20.storageType = 1;
        column20.primaryKey = false;
        column20.nullable = true;
        column20.autoIncrement = false;
        Column column21 = l_2.q(this, column20);
        column21.name = "usermod";
        column21.alias = "usermod";
        column21.type = 3;
        column21.storageType = 1;
        column21.primaryKey = false;
        column21.nullable = true;
        column21.autoIncrement = false;
        Column column22 = l_2.q(this, column21);
        column22.name = "userbaja";
        column22.alias = "userbaja";
        column22.type = 3;
        column22.storageType = 1;
        column22.primaryKey = false;
        column22.nullable = true;
        column22.autoIncrement = false;
        Column column23 = l_2.q(this, column22);
        // fechaalta, fechamod and fechabaja are kept in the creation, modification and deletion
        // date fields and are reused as inherited roles below.
        this.creationDateColumn = column23;
        column23.name = "fechaalta";
        column23.alias = "fechaalta";
        column23.type = 1;
        column23.storageType = 1;
        column23.primaryKey = false;
        column23.nullable = true;
        column23.autoIncrement = false;
        Column column24 = l_2.q(this, column23);
        this.modificationDateColumn = column24;
        column24.name = "fechamod";
        column24.alias = "fechamod";
        column24.type = 1;
        column24.storageType = 1;
        column24.primaryKey = false;
        column24.nullable = true;
        column24.autoIncrement = false;
        Column column25 = l_2.q(this, column24);
        this.deletionDateColumn = column25;
        column25.name = "fechabaja";
        column25.alias = "fechabaja";
        column25.type = 1;
        column25.storageType = 1;
        column25.primaryKey = false;
        column25.nullable = true;
        column25.autoIncrement = false;
        // sin_version closes the sequence and is added explicitly with addColumn.
        Column column26 = l_2.q(this, column25);
        column26.name = "sin_version";
        column26.alias = "sin_version";
        column26.type = 1;
        column26.storageType = 1;
        column26.primaryKey = false;
        column26.nullable = true;
        column26.autoIncrement = false;
        addColumn(column26);
        // Inherited roles point at these columns: uid at fechaalta, the inherited idColumn at
        // fechamod, parent at fechabaja, and status at status. Because this class's idColumn hides
        // the inherited one, code holding a Table reference sees fechamod as idColumn, while code
        // in this class, including defineRelations, uses the id column.
        this.uidColumn = this.creationDateColumn;
        super.idColumn = this.modificationDateColumn;
        this.parentColumn = this.deletionDateColumn;
        super.statusColumn = this.statusColumn;
    }

    @Override
    public final void defineRelations() {
        // The three category relations share the alias questionCategory, cardinality 2 and the
        // parent ActiveConnection.instance. They differ in child table and in which
        // questionCategoryId column links back to this table's id.
        Relation relation = new Relation();
        this.questionCategoryRelation = relation;
        relation.childTable = ConfigTable.instance;
        relation.parentTable = ActiveConnection.instance;
        relation.name = "questionQuestionCategories";
        relation.alias = "questionCategory";
        relation.cardinality = 2;
        relation.addKeyColumn(this.idColumn);
        this.questionCategoryRelation.addColumn(((AppDatabase) this.database).questionQuestionCategoryTable.questionCategoryIdColumn);
        addIndex(this.questionCategoryRelation);
        Relation relation2 = new Relation();
        this.documentCategoryRelation = relation2;
        relation2.childTable = AppInstanceHolder.instance;
        relation2.parentTable = ActiveConnection.instance;
        relation2.name = "documentQuestionCategories";
        relation2.alias = "questionCategory";
        relation2.cardinality = 2;
        relation2.addKeyColumn(this.idColumn);
        this.documentCategoryRelation.addColumn(((AppDatabase) this.database).documentQuestionCategoryTable.questionCategoryId);
        addIndex(this.documentCategoryRelation);
        Relation relation3 = new Relation();
        this.gameCategoryRelation = relation3;
        relation3.childTable = GameQuestionCategoryTableImpl.instance;
        relation3.parentTable = ActiveConnection.instance;
        relation3.name = "gameQuestionCategories";
        relation3.alias = "questionCategory";
        relation3.cardinality = 2;
        relation3.addKeyColumn(this.idColumn);
        this.gameCategoryRelation.addColumn(((AppDatabase) this.database).gameQuestionCategoryTable.questionCategoryIdColumn);
        addIndex(this.gameCategoryRelation);
        // The world relation runs the other way: its key is worldTable.idColumn and its linking
        // column is this table's world_id, with cardinality 1 and parent MessageStore.instance.
        Relation relation4 = new Relation();
        this.worldRelation = relation4;
        relation4.childTable = ActiveConnection.instance;
        relation4.parentTable = MessageStore.instance;
        relation4.name = "world";
        relation4.alias = "world";
        relation4.cardinality = 1;
        relation4.addKeyColumn(((AppDatabase) this.database).worldTable.idColumn);
        this.worldRelation.addColumn(this.worldIdColumn);
        addIndex(this.worldRelation);
    }
}
