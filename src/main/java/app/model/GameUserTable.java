/*
 * Describes the game_user table, whose rows pair a game id with a user id: the constructor sets
 * the name and read-write sync mode, defineColumns registers the columns and keeps the ones the
 * relations need in fields, and defineRelations builds a game relation and a user relation from
 * them. readRow and createRow turn a cursor row into an ExtendedRecord and return null when the
 * row has no key. defineRelations reads gameId and userId, which only defineColumns sets, so
 * defineColumns must run before it.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class GameUserTable extends Table {
  /**
   * Each column field stays null until defineColumns assigns it.
   */
  public Column gameId;
  public Column userId;
  public Column status;
  public Column createdDate;
  public Column modifiedDate;
  public Column deletedDate;

  public Relation gameRelation;
  public Relation userRelation;

  public GameUserTable() {
    tableName = "game_user";
    syncMode = SyncMode.TableSyncModeReadWrite;
  }

  /**
   * The key is checked before any record is built, so a keyless row returns null, never an empty
   * ExtendedRecord.
   */
  @Override
  public final Record readRow(Cursor cursor) {
    ExtendedRecord entity = null;
    if (hasKey(cursor, null)) {
      entity = new ExtendedRecord();
      readColumns(entity, cursor, null);
    }
    return entity;
  }

  /**
   * Passes prefix to both hasKey and readColumns, so the key check and the read use the same
   * prefixed columns; without a key it returns null before building a record.
   */
  @Override
  public final Record createRow(Cursor cursor, String prefix) {
    ExtendedRecord entity = null;
    if (!hasKey(cursor, prefix)) return null;
    entity = new ExtendedRecord();
    readColumns(entity, cursor, prefix);
    return entity;
  }

  /**
   * The id, winner, useralta, usermod, userbaja and sin_version columns are added but not kept in
   * fields, so neither relation below can use them.
   */
  @Override
  public final void defineColumns() {
    {
      Column c = new Column();

      // Primary key, non-null and auto-increment; its alias oid differs from its name, unlike the
      // other columns.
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
      this.gameId = c;

      c.name = "game_id";
      c.alias = "game_id";
      c.type = 3;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();
      this.userId = c;

      c.name = "user_id";
      c.alias = "user_id";
      c.type = 3;
      c.storageType = 1;
      c.primaryKey = false;
      c.nullable = true;
      c.autoIncrement = false;

      this.addColumn(c);
    }

    {
      Column c = new Column();

      c.name = "winner";
      c.alias = "winner";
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

    // The uid, id and parent roles get the created, modified and deleted date columns and the
    // status role gets status; this has to come after those blocks, where the fields are no longer
    // null.
    uidColumn = this.createdDate;
    idColumn = this.modifiedDate;
    parentColumn = this.deletedDate;

    statusColumn = this.status;
  }


  /**
   * Both relations take their key column from another table and their second column from this one:
   * game pairs gameTable.gameIdColumn with this.gameId, user pairs userTable.id with this.userId.
   * Each cast needs database to be an AppDatabase, and the other tables' fields are read now, so
   * they must already be set.
   */
  @Override
  public final void defineRelations() {
    {
      Relation r = new Relation();
      this.gameRelation = r;
      Column l = ((AppDatabase) this.database).gameTable.gameIdColumn;
      Column f = this.gameId;

      r.childTable = Ranking.instance;
      r.parentTable = AppSingleton.instance;
      r.name = "game";
      r.alias = "game";
      r.cardinality = 1;

      r.addKeyColumn(l);
      r.addColumn(f);

      addIndex(r);
    }
    {
      Relation r = new Relation();
      this.userRelation = r;
      Column l = ((AppDatabase) this.database).userTable.id;
      Column f = this.userId;

      r.childTable = Ranking.instance;
      r.parentTable = ModelHolder.instance;
      r.name = "user";
      r.alias = "user";
      r.cardinality = 1;

      r.addKeyColumn(l);
      r.addColumn(f);

      addIndex(r);
    }
  }

}
