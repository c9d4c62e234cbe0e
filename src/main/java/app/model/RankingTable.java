/*
 * Describes the ranking table, whose rows carry a title, subtitle, position, points and icons: the
 * constructor sets the name and read-write sync mode, defineColumns registers each column and
 * keeps most in fields, and defineRelations adds none. readRow and createRow build a StubEntity
 * from a cursor row only when that row has a key, and return null otherwise. The column fields
 * stay null until defineColumns runs.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class RankingTable extends Table {
  /**
   * Null until defineColumns assigns it; each field holds the same object that was passed to
   * addColumn.
   */
  public Column id;
  public Column title;
  public Column subtitle;
  public Column position;
  public Column points;
  public Column icon;
  public Column status;
  public Column createdDate;
  public Column modifiedDate;
  public Column deletedDate;


  public RankingTable() {
    tableName = "ranking";
    syncMode = SyncMode.TableSyncModeReadWrite;
  }

  /**
   * The key check comes first, so a keyless row yields null rather than an empty StubEntity.
   */
  @Override
  public final Record readRow(Cursor cursor) {
    StubEntity entity = null;
    if (hasKey(cursor, null)) {
      entity = new StubEntity();
      readColumns(entity, cursor, null);
    }
    return entity;
  }

  /**
   * Passes prefix to both hasKey and readColumns, so the key check and the read look at the same
   * prefixed columns; a keyless row returns null before a record is built.
   */
  @Override
  public final Record createRow(Cursor cursor, String prefix) {
    StubEntity entity = null;
    if (!hasKey(cursor, prefix)) return null;
    entity = new StubEntity();
    readColumns(entity, cursor, prefix);
    return entity;
  }

  /**
   * Columns are added in block order; points_unit, icon_selected, useralta, usermod, userbaja and
   * sin_version are added without a field, so no code here can refer to them by name.
   */
  @Override
  public final void defineColumns() {
    {
      Column c = new Column();
      this.id = c;

      // Primary key, non-null and auto-increment; the only column whose alias, oid, differs from
      // its name.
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
      this.title = c;

      c.name = "title";
      c.alias = "title";
      c.type = 6;
      c.storageType = 8;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.subtitle = c;

      c.name = "subtitle";
      c.alias = "subtitle";
      c.type = 6;
      c.storageType = 8;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.position = c;

      c.name = "position";
      c.alias = "position";
      c.type = 1;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.points = c;

      c.name = "points";
      c.alias = "points";
      c.type = 4;
      c.storageType = 5;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "points_unit";
      c.alias = "points_unit";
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
      c.type = 6;
      c.storageType = 8;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "icon_selected";
      c.alias = "icon_selected";
      c.type = 6;
      c.storageType = 8;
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

    // The uid, id and parent roles get the created, modified and deleted date columns and the
    // status role gets status; this must follow their blocks, since the fields are null before
    // them.
    uidColumn = this.createdDate;
    idColumn = this.modifiedDate;
    parentColumn = this.deletedDate;

    statusColumn = this.status;
  }


  /**
   * Adds no relation, so unlike defineColumns it reads no field and has no ordering need.
   */
  @Override
  public final void defineRelations() {
  }

}
