/*
 * Abstract table definition for user_achievement, whose rows carry user_id, achievement_id,
 * datetime, status and audit columns. readRow and createRow turn cursor rows into Survey records.
 * defineColumns builds the schema and assigns the base-table roles. defineRelations ties userId
 * and achievementId to the key columns of two other tables. defineColumns has to run before
 * defineRelations, which reads the userId and achievementId fields.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class UserAchievementTable extends Table {
   public Relation achievementRelation;
   public Column achievementId;
   public Column createdDate;
   public Column deletedDate;
   public Column modifiedDate;
   public Relation userRelation;
   public Column status;
   public Column userId;

   public UserAchievementTable() {
      // Sync mode is read-write, and lastSyncTime is not assigned here.
      this.tableName = "user_achievement";
      this.syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final Record readRow(Cursor cursor) {
      Survey record;
      // No key in the unprefixed columns gives null rather than a Survey, and createRow applies
      // the same rule with a prefix.
      if (!this.hasKey(cursor, null)) {
         record = null;
      } else {
         record = new Survey();
         this.readColumns(record, cursor, null);
      }

      return record;
   }

   @Override
   public final Record createRow(Cursor cursor, String prefix) {
      Survey record;
      if (!this.hasKey(cursor, prefix)) {
         record = null;
      } else {
         record = new Survey();
         this.readColumns(record, cursor, prefix);
      }

      return record;
   }

   @Override
   public final void defineColumns() {
      // The primary key id, aliased oid, auto-increments and is stored in no field.
      Column column = new Column();
      column.name = "id";
      column.alias = "oid";
      column.type = 3;
      column.storageType = 1;
      column.primaryKey = true;
      column.nullable = false;
      column.autoIncrement = true;
      this.addColumn(column);
      column = new Column();
      column.name = "datetime";
      column.alias = "datetime";
      // datetime is nullable and, like the key, is held in no field.
      column.type = 16;
      column.storageType = 1;
      column.primaryKey = false;
      column.nullable = true;
      column.autoIncrement = false;
      this.addColumn(column);
      // userId and achievementId are kept in fields because defineRelations uses them as the local
      // side of its two relations.
      this.userId = new Column();
      this.userId.name = "user_id";
      this.userId.alias = "user_id";
      this.userId.type = 3;
      this.userId.storageType = 1;
      this.userId.primaryKey = false;
      this.userId.nullable = true;
      this.userId.autoIncrement = false;
      this.addColumn(this.userId);
      this.achievementId = new Column();
      this.achievementId.name = "achievement_id";
      this.achievementId.alias = "achievement_id";
      this.achievementId.type = 3;
      this.achievementId.storageType = 1;
      this.achievementId.primaryKey = false;
      this.achievementId.nullable = true;
      this.achievementId.autoIncrement = false;
      this.addColumn(this.achievementId);
      this.status = new Column();
      this.status.name = "status";
      this.status.alias = "status";
      this.status.type = 25;
      this.status.storageType = 6;
      this.status.primaryKey = false;
      this.status.nullable = true;
      this.status.autoIncrement = false;
      this.addColumn(this.status);
      // The audit columns reuse one local variable. Only fechaalta is also kept, assigned to
      // createdDate once it has been added.
      Column auditColumn = new Column();
      auditColumn.name = "useralta";
      auditColumn.alias = "useralta";
      auditColumn.type = 3;
      auditColumn.storageType = 1;
      auditColumn.primaryKey = false;
      auditColumn.nullable = true;
      auditColumn.autoIncrement = false;
      this.addColumn(auditColumn);
      auditColumn = new Column();
      auditColumn.name = "usermod";
      auditColumn.alias = "usermod";
      auditColumn.type = 3;
      auditColumn.storageType = 1;
      auditColumn.primaryKey = false;
      auditColumn.nullable = true;
      auditColumn.autoIncrement = false;
      this.addColumn(auditColumn);
      auditColumn = new Column();
      auditColumn.name = "userbaja";
      auditColumn.alias = "userbaja";
      auditColumn.type = 3;
      auditColumn.storageType = 1;
      auditColumn.primaryKey = false;
      auditColumn.nullable = true;
      auditColumn.autoIncrement = false;
      this.addColumn(auditColumn);
      auditColumn = new Column();
      auditColumn.name = "fechaalta";
      auditColumn.alias = "fechaalta";
      auditColumn.type = 1;
      auditColumn.storageType = 1;
      auditColumn.primaryKey = false;
      auditColumn.nullable = true;
      auditColumn.autoIncrement = false;
      this.addColumn(auditColumn);
      // This must stay before auditColumn is reused for sin_version, or createdDate would point at
      // that column instead.
      this.createdDate = auditColumn;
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
      auditColumn = new Column();
      auditColumn.name = "sin_version";
      auditColumn.alias = "sin_version";
      auditColumn.type = 1;
      auditColumn.storageType = 1;
      auditColumn.primaryKey = false;
      auditColumn.nullable = true;
      auditColumn.autoIncrement = false;
      this.addColumn(auditColumn);
      // Roles: uidColumn is fechaalta, idColumn is fechamod, parentColumn is fechabaja and
      // statusColumn is status.
      this.uidColumn = this.createdDate;
      this.idColumn = this.modifiedDate;
      this.parentColumn = this.deletedDate;
      this.statusColumn = this.status;
   }

   @Override
   public final void defineRelations() {
      // Both relations have ProfileStore.instance as child and cardinality 1, and both are
      // registered as indexes.
      this.userRelation = new Relation();
      this.userRelation.childTable = ProfileStore.instance;
      // The user relation joins the id key column of userTable to this table's user_id column. The
      // cast requires this.database to be an AppDatabase.
      this.userRelation.parentTable = ModelHolder.instance;
      this.userRelation.name = "user";
      this.userRelation.alias = "user";
      this.userRelation.cardinality = 1;
      Relation relation = this.userRelation;
      AppDatabase appDatabase = (AppDatabase)this.database;
      relation.addKeyColumn(appDatabase.userTable.id);
      this.userRelation.addColumn(this.userId);
      this.addIndex(this.userRelation);
      this.achievementRelation = new Relation();
      this.achievementRelation.childTable = ProfileStore.instance;
      // The achievement relation joins achievementTable's id key column to achievement_id, with
      // ApplicationStateHolder.applicationInstance as parent.
      this.achievementRelation.parentTable = ApplicationStateHolder.applicationInstance;
      this.achievementRelation.name = "achievement";
      this.achievementRelation.alias = "achievement";
      this.achievementRelation.cardinality = 1;
      relation = this.achievementRelation;
      appDatabase = (AppDatabase)this.database;
      relation.addKeyColumn(appDatabase.achievementTable.id);
      this.achievementRelation.addColumn(this.achievementId);
      this.addIndex(this.achievementRelation);
   }
}
