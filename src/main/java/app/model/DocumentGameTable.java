/*
 * Abstract table definition for document_game. The constructor sets the name and read-write sync,
 * and defineColumns builds the schema and marks which columns serve as uid, id, parent and status.
 * defineRelations links the id column to four parent tables. readRow and createRow turn a cursor
 * row into a QuizResult, and findAllByField queries rows through readRow. defineColumns must run
 * before defineRelations and findAllByField, since both read the column fields it sets.
 */
package app.model;

import android.database.Cursor;

import java.util.ArrayList;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class DocumentGameTable extends Table {
   public Column idField;
   public Column totalQuestions;
   public Column answeredCorrectly;
   public Column qualification;
   public Column totalPoints;
   public Column endDate;
   public Column startDate;
   public Column status;
   public Column createdDate;
   public Column modifiedDate;
   public Column deletedDate;
   public Relation documentParent;
   public Relation ownGameParent;
   public Relation ownTestParent;
   public Relation ownPollParent;

   public DocumentGameTable() {
      // lastSyncTime starts at a fixed constant rather than a derived value.
      lastSyncTime = 12L;
      tableName = "document_game";
      syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final Record readRow(Cursor cursor) {
      QuizResult record;
      // When hasKey reports no key for the unprefixed columns, null is returned instead of a
      // record, and findAllByField adds such nulls to its list unchanged.
      if (!this.hasKey(cursor, null)) {
         record = null;
      } else {
         record = new QuizResult();
         this.readColumns(record, cursor, null);
      }

      return record;
   }

   /**
    * Works like readRow, but both the key check and the column reads use the given prefix.
    */
   @Override
   public final Record createRow(Cursor cursor, String prefix) {
      QuizResult record;
      if (!this.hasKey(cursor, prefix)) {
         record = null;
      } else {
         record = new QuizResult();
         this.readColumns(record, cursor, prefix);
      }

      return record;
   }

   @Override
   public final void defineColumns() {
      // The primary key is named id in SQL but aliased oid, and it is not nullable and
      // auto-increments.
      this.idField = new Column();
      this.idField.name = "id";
      this.idField.alias = "oid";
      this.idField.type = 3;
      this.idField.storageType = 1;
      this.idField.primaryKey = true;
      this.idField.nullable = false;
      this.idField.autoIncrement = true;
      this.addColumn(this.idField);
      this.totalQuestions = new Column();
      this.totalQuestions.name = "total_questions";
      this.totalQuestions.alias = "total_questions";
      this.totalQuestions.type = 2;
      this.totalQuestions.storageType = 1;
      this.totalQuestions.primaryKey = false;
      this.totalQuestions.nullable = true;
      this.totalQuestions.autoIncrement = false;
      this.addColumn(this.totalQuestions);
      this.answeredCorrectly = new Column();
      this.answeredCorrectly.name = "answered_correctly";
      this.answeredCorrectly.alias = "answered_correctly";
      this.answeredCorrectly.type = 2;
      this.answeredCorrectly.storageType = 1;
      this.answeredCorrectly.primaryKey = false;
      this.answeredCorrectly.nullable = true;
      this.answeredCorrectly.autoIncrement = false;
      this.addColumn(this.answeredCorrectly);
      this.qualification = new Column();
      this.qualification.name = "qualification";
      this.qualification.alias = "qualification";
      this.qualification.type = 5;
      this.qualification.storageType = 4;
      this.qualification.primaryKey = false;
      this.qualification.nullable = true;
      this.qualification.autoIncrement = false;
      this.addColumn(this.qualification);
      this.totalPoints = new Column();
      this.totalPoints.name = "total_points";
      this.totalPoints.alias = "total_points";
      this.totalPoints.type = 2;
      this.totalPoints.storageType = 1;
      this.totalPoints.primaryKey = false;
      this.totalPoints.nullable = true;
      this.totalPoints.autoIncrement = false;
      this.addColumn(this.totalPoints);
      this.endDate = new Column();
      this.endDate.name = "end_date";
      this.endDate.alias = "end_date";
      this.endDate.type = 17;
      this.endDate.storageType = 1;
      this.endDate.primaryKey = false;
      this.endDate.nullable = true;
      this.endDate.autoIncrement = false;
      this.addColumn(this.endDate);
      this.startDate = new Column();
      // Only start_date carries a sinceVersion, here 26; every other column in this table leaves
      // it at its default.
      this.startDate.sinceVersion = 26L;
      this.startDate.name = "start_date";
      this.startDate.alias = "start_date";
      this.startDate.type = 17;
      this.startDate.storageType = 1;
      this.startDate.primaryKey = false;
      this.startDate.nullable = true;
      this.startDate.autoIncrement = false;
      this.addColumn(this.startDate);
      this.status = new Column();
      this.status.name = "status";
      this.status.alias = "status";
      // findAllByField compares this column against D, reaching it through statusColumn, which is
      // set at the end.
      this.status.type = 25;
      this.status.storageType = 6;
      this.status.primaryKey = false;
      this.status.nullable = true;
      this.status.autoIncrement = false;
      this.addColumn(this.status);
      // The three user audit columns and sin_version are registered but held only in a local
      // variable, so no field refers to them afterwards.
      Column column = new Column();
      column.name = "useralta";
      column.alias = "useralta";
      column.type = 3;
      column.storageType = 1;
      column.primaryKey = false;
      column.nullable = true;
      column.autoIncrement = false;
      this.addColumn(column);
      column = new Column();
      column.name = "usermod";
      column.alias = "usermod";
      column.type = 3;
      column.storageType = 1;
      column.primaryKey = false;
      column.nullable = true;
      column.autoIncrement = false;
      this.addColumn(column);
      column = new Column();
      column.name = "userbaja";
      column.alias = "userbaja";
      column.type = 3;
      column.storageType = 1;
      column.primaryKey = false;
      column.nullable = true;
      column.autoIncrement = false;
      this.addColumn(column);
      this.createdDate = new Column();
      this.createdDate.name = "fechaalta";
      this.createdDate.alias = "fechaalta";
      this.createdDate.type = 1;
      this.createdDate.storageType = 1;
      this.createdDate.primaryKey = false;
      this.createdDate.nullable = true;
      this.createdDate.autoIncrement = false;
      this.addColumn(this.createdDate);
      this.modifiedDate = new Column();
      this.modifiedDate.name = "fechamod";
      this.modifiedDate.alias = "fechamod";
      this.modifiedDate.type = 1;
      this.modifiedDate.storageType = 1;
      this.modifiedDate.primaryKey = false;
      this.modifiedDate.nullable = true;
      this.modifiedDate.autoIncrement = false;
      this.addColumn(this.modifiedDate);
      this.deletedDate = new Column();
      this.deletedDate.name = "fechabaja";
      this.deletedDate.alias = "fechabaja";
      this.deletedDate.type = 1;
      this.deletedDate.storageType = 1;
      this.deletedDate.primaryKey = false;
      this.deletedDate.nullable = true;
      this.deletedDate.autoIncrement = false;
      this.addColumn(this.deletedDate);
      column = new Column();
      column.name = "sin_version";
      column.alias = "sin_version";
      column.type = 1;
      column.storageType = 1;
      column.primaryKey = false;
      column.nullable = true;
      column.autoIncrement = false;
      this.addColumn(column);
      // The base-table roles are mapped onto the date columns: uidColumn to fechaalta, idColumn to
      // fechamod and parentColumn to fechabaja, while statusColumn is status.
      this.uidColumn = this.createdDate;
      this.idColumn = this.modifiedDate;
      this.parentColumn = this.deletedDate;
      this.statusColumn = this.status;
   }

   @Override
   public final void defineRelations() {
      // Each of the four relations has ActiveSession.instance as child, cardinality 1, the parent
      // table's key column as key and this table's idField as local column, and each is registered
      // as an index.
      this.documentParent = new Relation();
      this.documentParent.childTable = ActiveSession.instance;
      this.documentParent.parentTable = Category.instance;
      this.documentParent.name = "document_parent";
      this.documentParent.alias = "document_parent";
      this.documentParent.cardinality = 1;
      Relation relation = this.documentParent;
      // The database is cast to AppDatabase to reach the other tables' key columns, which must
      // already be defined when this runs.
      AppDatabase appDatabase = (AppDatabase)this.database;
      relation.addKeyColumn(appDatabase.documentTable.idColumn);
      this.documentParent.addColumn(this.idField);
      this.addIndex(this.documentParent);
      // The remaining parents are keyed on oidColumn of ownGameTable, idColumn8 of ownTestTable
      // and pollIdColumn of ownPollTable, not on a shared column name.
      this.ownGameParent = new Relation();
      this.ownGameParent.childTable = ActiveSession.instance;
      this.ownGameParent.parentTable = ProfileSettingsTable.instance;
      this.ownGameParent.name = "document_own_game_parent";
      this.ownGameParent.alias = "document_own_game_parent";
      this.ownGameParent.cardinality = 1;
      relation = this.ownGameParent;
      appDatabase = (AppDatabase)this.database;
      relation.addKeyColumn(appDatabase.ownGameTable.oidColumn);
      this.ownGameParent.addColumn(this.idField);
      this.addIndex(this.ownGameParent);
      this.ownTestParent = new Relation();
      this.ownTestParent.childTable = ActiveSession.instance;
      this.ownTestParent.parentTable = GlobalStateHolder.primaryInstance;
      this.ownTestParent.name = "document_own_test_parent";
      this.ownTestParent.alias = "document_own_test_parent";
      this.ownTestParent.cardinality = 1;
      relation = this.ownTestParent;
      appDatabase = (AppDatabase)this.database;
      relation.addKeyColumn(appDatabase.ownTestTable.idColumn8);
      this.ownTestParent.addColumn(this.idField);
      this.addIndex(this.ownTestParent);
      this.ownPollParent = new Relation();
      this.ownPollParent.childTable = ActiveSession.instance;
      this.ownPollParent.parentTable = ServiceHost.instance;
      this.ownPollParent.name = "document_own_poll_parent";
      this.ownPollParent.alias = "document_own_poll_parent";
      this.ownPollParent.cardinality = 1;
      relation = this.ownPollParent;
      appDatabase = (AppDatabase)this.database;
      relation.addKeyColumn(appDatabase.ownPollTable.pollIdColumn);
      this.ownPollParent.addColumn(this.idField);
      this.addIndex(this.ownPollParent);
   }

   // Loads every row whose given column equals the value, skipping rows marked deleted ("D"); null on a read error.
   public final ArrayList findAllByField(Column column, Long value) {
      ArrayList list = new ArrayList();
      // Table and column names are inlined with String.format and only the value is bound, so
      // column should be one of this table's Column objects. Example: idField and 42 give SELECT *
      // FROM document_game WHERE id = ? AND status != 'D' followed by orderClause, bound to 42.
      String sql = this.tableName;
      // In SQL a NULL status makes the != test unknown, so rows without a status are left out as
      // well.
      sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sql, column.name, this.statusColumn.name, "D", this.orderClause());
      // value must not be null, since toString is called on it before the query runs. rawQuery
      // sits outside the try, so its exceptions reach the caller.
      Cursor cursor = this.database.rawQuery(sql, new String[]{value.toString()});

      try {
         while(cursor.moveToNext()) {
            list.add(this.readRow(cursor));
         }
      } catch (Exception e) {
         // Any failure while stepping or reading discards the rows read so far. The finally block
         // still closes the cursor.
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return list;
   }
}
