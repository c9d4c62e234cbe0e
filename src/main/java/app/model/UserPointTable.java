/*
 * Describes the user_point table for the record layer, with read-write sync: its columns, the
 * status and date columns it exposes, and one relation to the user table. readRow and createRow
 * turn the current cursor row into a UserPoint, or null when hasKey finds no key. defineRelations
 * joins on userIdColumn, so it relies on defineColumns having run first.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/** Table definition for the user_point table. */
public abstract class UserPointTable extends Table {

	/**
	 * Handles to columns created in defineColumns; they stay null until that method runs.
	 */
	public Column statusColumn23, deletedDateColumn, userIdColumn, createdDateColumn, modifiedDateColumn;
	/**
	 * The relation to the user table, set by defineRelations.
	 */
	public Relation userTable;

	public UserPointTable(){
		this.tableName = "user_point";
		this.syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Reads a record from the current position of the cursor.
	 * Returns null if the primary key is not found in the result set.
	 * */
	@Override
	public final Record readRow(Cursor c){
		UserPoint record = null;
		if (this.hasKey(c, null)){
			record = new UserPoint();
			this.readColumns(record, c, null);
		}
		return record;
	}
	
	/**
	 * Like readRow, but passes prefix to both hasKey and readColumns; returns null when no key is
	 * found under that prefix.
	 */
	@Override
	public final Record createRow(Cursor c, String prefix){
		UserPoint record = null;
		if (this.hasKey(c, prefix)){
			record = new UserPoint();
			this.readColumns(record, c, prefix);
		}
		return record;
	}
	

	@Override
	public final void defineColumns(){
		Column col;

		// Primary key: auto-increment, not nullable, exposed under the alias oid.
		col = new Column();
		col.name = "id";
		col.alias = "oid";
		col.type = 3;col.storageType = 1;
		col.primaryKey = true;
		col.nullable = false;
		col.autoIncrement = true;
		this.addColumn(col);

		// Kept in userIdColumn so defineRelations can use it as the join column of the user
		// relation.
		col = new Column();
		this.userIdColumn = col;
		col.name = "user_id";
		col.alias = "user_id";
		col.type = 3;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "datetime";
		col.alias = "datetime";
		col.type = 16;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "points";
		col.alias = "points";
		col.type = 1;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "reason";
		col.alias = "reason";
		col.type = 6;col.storageType = 8;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		// Kept so it can be mapped to the inherited statusColumn at the end.
		col = new Column();
		this.statusColumn23 = col;
		col.name = "status";
		col.alias = "status";
		col.type = 25;col.storageType = 6;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "useralta";
		col.alias = "useralta";
		col.type = 3;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "usermod";
		col.alias = "usermod";
		col.type = 3;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "userbaja";
		col.alias = "userbaja";
		col.type = 3;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		// The three date columns are kept so the inherited role handles can point at them below.
		col = new Column();
		this.createdDateColumn = col;
		col.name = "fechaalta";
		col.alias = "fechaalta";
		col.type = 1;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		this.modifiedDateColumn = col;
		col.name = "fechamod";
		col.alias = "fechamod";
		col.type = 1;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		this.deletedDateColumn = col;
		col.name = "fechabaja";
		col.alias = "fechabaja";
		col.type = 1;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		col = new Column();
		col.name = "sin_version";
		col.alias = "sin_version";
		col.type = 1;col.storageType = 1;
		col.primaryKey = false;
		col.nullable = true;
		col.autoIncrement = false;
		this.addColumn(col);

		// Maps the inherited handles: uidColumn to fechaalta, idColumn to fechamod, parentColumn
		// to fechabaja and statusColumn to status. Code that reads idColumn therefore reaches
		// fechamod, not the id primary key.
		this.uidColumn = this.createdDateColumn;
		this.idColumn = this.modifiedDateColumn;
		this.parentColumn = this.deletedDateColumn;
		this.statusColumn = this.statusColumn23;

	}

	@Override
	public final void defineRelations(){
		Relation r;

		// The only relation here, with cardinality 1, child table
		// SharedInstanceHolderThree.instance and parent ModelHolder.instance. Its key column is
		// the database user table's id, matched against userIdColumn.
		r = new Relation();
		this.userTable = r;
		r.childTable = SharedInstanceHolderThree.instance;
		r.parentTable = ModelHolder.instance;
		r.name = "user";
		r.alias = "user";
		r.cardinality = 1;
		r.addKeyColumn(((AppDatabase)this.database).userTable.id);
		this.userTable.addColumn(this.userIdColumn);
		// The relation is passed to addIndex only after both its key and join columns are set.
		this.addIndex(this.userTable);

	}

}
