/*
 * Describes the achievement table for the database layer: the constructor sets the table name and
 * read-write sync mode, defineColumns registers every column in block order and keeps most of them
 * in public fields, and defineRelations links this table's id to the achievement id column of the
 * user-achievement table. readRow and createRow turn a cursor row into a DefaultRecord, and both
 * return null when the row has no key. defineRelations reads this.id, which only defineColumns
 * sets, so defineColumns must run first or the key column passed is null.
 */
package app.model;

import android.database.Cursor;

import androidx.activity.a0_2;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class AchievementTable extends Table {
  /**
   * Each column field has no initializer and stays null until defineColumns assigns it.
   */
  public Column id;
  public Column name;
  public Column icon;
  public Column iconLocalPath;
  public Column text;
  public Column userAchievement;
  public Column status;
  public Column createdDate;
  public Column modifiedDate;
  public Column deletedDate;

  /**
   * Set only by defineRelations; null before it runs.
   */
  public Relation userAchievementsRelation;

  /**
   * Sets only the name and sync mode; no column exists until defineColumns is called.
   */
  public AchievementTable() {
    tableName = "achievement";
    syncMode = SyncMode.TableSyncModeReadWrite;
  }

  /**
   * The key check runs before any record is built, so a row without a key yields null rather than
   * an empty DefaultRecord.
   */
  @Override
  public final Record readRow(Cursor cursor) {
    DefaultRecord entity = null;
    if (hasKey(cursor, null)) {
      entity = new DefaultRecord();
      readColumns(entity, cursor, null);
    }
    return entity;
  }

  /**
   * Same as readRow but passes prefix to both hasKey and readColumns, so the key check and the
   * read look at the same prefixed columns; a keyless row returns null before a record is created.
   */
  @Override
  public final Record createRow(Cursor cursor, String prefix) {
    DefaultRecord entity = null;
    if (!hasKey(cursor, prefix)) return null;
    entity = new DefaultRecord();
    readColumns(entity, cursor, prefix);
    return entity;
  }

  /**
   * Each block builds a column, sets its flags, then passes it to addColumn, so columns are added
   * in block order; the level, useralta, usermod, userbaja and sin_version blocks keep no field,
   * so nothing here can refer to those columns by name.
   */
  @Override
  public final void defineColumns() {
    {
      Column c = new Column();
      this.id = c;

      // The only column whose alias differs from its name; it is the primary key, non-null and
      // auto-increment.
      c.name = "id";
      c.alias = "oid";
      c.type = 3;
      c.storageType = 1;
      c.primaryKey = true;
      c.nullable = false;
      c.autoIncrement = true;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.name = c;

      c.name = "name";
      c.alias = "name";
      c.type = 6;
      c.storageType = 8;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.icon = c;

      c.name = "icon";
      c.alias = "icon";
      c.type = 19;
      c.storageType = 8;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      // local file column derived from the icon column
      Column c = a0_2.i(icon);
      // This column is built from this.icon, so the block must stay after the icon block; before
      // it, icon is still null.
      this.iconLocalPath = c;

      c.name = "iconLocalPath";
      c.alias = "iconLocalPath";
      c.type = 21;
      c.storageType = 8;
      c.primaryKey = false;
      c.autoIncrement = false;
      c.nullable = true;

      this.addColumn(this.iconLocalPath);
    }

    {
      Column c = new Column();
      this.text = c;

      c.name = "text";
      c.alias = "text";
      c.type = 6;
      c.storageType = 8;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "level";
      c.alias = "level";
      c.type = 1;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.userAchievement = c;

      c.name = "user_achievement";
      c.alias = "user_achievement";
      c.type = 24;
      c.storageType = 2;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.status = c;

      c.name = "status";
      c.alias = "status";
      c.type = 25;
      c.storageType = 6;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "useralta";
      c.alias = "useralta";
      c.type = 3;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "usermod";
      c.alias = "usermod";
      c.type = 3;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "userbaja";
      c.alias = "userbaja";
      c.type = 3;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.createdDate = c;

      c.name = "fechaalta";
      c.alias = "fechaalta";
      c.type = 1;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.modifiedDate = c;

      c.name = "fechamod";
      c.alias = "fechamod";
      c.type = 1;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.deletedDate = c;

      c.name = "fechabaja";
      c.alias = "fechabaja";
      c.type = 1;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      c.name = "sin_version";
      c.alias = "sin_version";
      c.type = 1;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    // The base table's uid, id and parent roles get the created, modified and deleted date
    // columns, and the status role gets status; this must follow those blocks, since before them
    // the fields are null.
    uidColumn = this.createdDate;
    idColumn = this.modifiedDate;
    parentColumn = this.deletedDate;

    statusColumn = this.status;
  }


  /**
   * Builds the single userAchievements relation with this table's id as key column and the
   * user-achievement table's achievementId as its other column, then registers it with addIndex;
   * the cast throws ClassCastException unless database is an AppDatabase.
   */
  @Override
  public final void defineRelations() {
    {
      Relation r = new Relation();
      this.userAchievementsRelation = r;
      Column l = this.id;
      Column f = ((AppDatabase) database).userAchievementTable.achievementId;

      r.childTable = ProfileStore.instance;
      r.parentTable = ApplicationStateHolder.applicationInstance;
      r.name = "userAchievements";
      r.alias = "achievement";
      r.cardinality = 2;

      r.addKeyColumn(l);
      r.addColumn(f);

      addIndex(r);
    }
  }

}
