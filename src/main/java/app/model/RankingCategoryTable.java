/*
 * Abstract table definition for ranking_category. readRow and createRow build QuestionTable2
 * records from cursor rows. defineColumns declares an id, a name, status and the audit columns,
 * and assigns the base-table roles. defineRelations adds nothing, so this table declares no
 * relations of its own.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class RankingCategoryTable extends Table {
   public Column status;
   public Column createdDate;
   public Column modifiedDate;
   public Column deletedDate;

   public RankingCategoryTable() {
      this.tableName = "ranking_category";
      // Only the name and the read-write sync mode are set here, and lastSyncTime is not assigned.
      this.syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final Record readRow(Cursor cursor) {
      QuestionTable2 record;
      // A row with no key yields null instead of a record, and createRow does the same under its
      // column prefix.
      if (!this.hasKey(cursor, null)) {
         record = null;
      } else {
         record = new QuestionTable2();
         this.readColumns(record, cursor, null);
      }

      return record;
   }

   @Override
   public final Record createRow(Cursor cursor, String prefix) {
      QuestionTable2 record;
      if (!this.hasKey(cursor, prefix)) {
         record = null;
      } else {
         record = new QuestionTable2();
         this.readColumns(record, cursor, prefix);
      }

      return record;
   }

   @Override
   public final void defineColumns() {
      // The primary key and name are built in a reused local and kept in no field, so this class
      // offers no handle to them after this method.
      Column column = new Column();
      // The key column is id in SQL with alias oid, and it is not nullable and auto-increments.
      column.name = "id";
      column.alias = "oid";
      column.type = 3;
      column.storageType = 1;
      column.primaryKey = true;
      column.nullable = false;
      column.autoIncrement = true;
      this.addColumn(column);
      column = new Column();
      column.name = "name";
      column.alias = "name";
      column.type = 6;
      column.storageType = 8;
      column.primaryKey = false;
      column.nullable = true;
      column.autoIncrement = false;
      this.addColumn(column);
      // status is kept in a field because statusColumn points to it at the end.
      this.status = new Column();
      this.status.name = "status";
      this.status.alias = "status";
      this.status.type = 25;
      this.status.storageType = 6;
      this.status.primaryKey = false;
      this.status.nullable = true;
      this.status.autoIncrement = false;
      this.addColumn(this.status);
      // The user audit columns useralta, usermod and userbaja, and later sin_version, are nullable
      // and held only in the local variable.
      column = new Column();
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
      // The roles are the date columns: uidColumn is fechaalta, idColumn is fechamod and
      // parentColumn is fechabaja, while statusColumn is status.
      this.uidColumn = this.createdDate;
      this.idColumn = this.modifiedDate;
      this.parentColumn = this.deletedDate;
      this.statusColumn = this.status;
   }

   /**
    * Left empty, so no relation is declared and no index is added for this table here.
    */
   @Override
   public final void defineRelations() {
   }
}
