/*
 * Describes the documentation_difficulty table to the app.db layer. The constructor fixes its
 * name, sync mode and lastSyncTime. defineColumns registers each column and binds the base-class
 * uid, id, parent and status slots, and defineRelations adds one relation keyed on world_id.
 * readRow and createRow turn a cursor row into a Notification2 only when hasKey finds a key, and
 * return null otherwise. defineRelations reads worldIdColumn and the database's worldTable, so it
 * expects defineColumns to have run and database to be an AppDatabase.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * documentation_difficulty [documentation_difficulty]
 */
public abstract class DocumentationDifficultyTable extends Table {

	@Override
	public final Record readRow(Cursor cursor) {
		Record record = null;

		if (hasKey(cursor, null)) {
			record = new Notification2();
			readColumns(record, cursor, null);
		}

		return record;
	}

	@Override
	public final Record createRow(Cursor cursor, String schema) {
		Record row = null;

		if (hasKey(cursor, schema)) {
			row = new Notification2();
			readColumns(row, cursor, schema);
		}

		return row;
	}

	/**
	 * These fields give other code handles on the columns; useralta, usermod, userbaja and
	 * sin_version get no field and are only passed to addColumn.
	 */
	public Column idColumn15;
	public Column levelColumn;
	public Column completionTimeColumn;
	public Column pointsColumn;
	public Column worldIdColumn;
	public Column statusColumn18;
	public Column createdDate;
	public Column modifiedDate;
	public Column deletedDate;

	@Override
	public final void defineColumns() {

		// Primary key "id" is exposed under the alias "oid", is not nullable and is
		// auto-incremented; every other column here is nullable and not a key.
		idColumn15 = new Column();
		idColumn15.name = "id";
		idColumn15.alias = "oid";
		idColumn15.type = 3;
		idColumn15.storageType = 1;
		idColumn15.primaryKey = true;
		idColumn15.nullable = false;
		idColumn15.autoIncrement = true;
		addColumn(idColumn15);

		levelColumn = new Column();
		levelColumn.name = "level";
		levelColumn.alias = "level";
		levelColumn.type = 1;
		levelColumn.storageType = 1;
		levelColumn.primaryKey = false;
		levelColumn.nullable = true;
		levelColumn.autoIncrement = false;
		addColumn(levelColumn);

		completionTimeColumn = new Column();
		completionTimeColumn.name = "completion_time";
		completionTimeColumn.alias = "completion_time";
		completionTimeColumn.type = 2;
		completionTimeColumn.storageType = 1;
		completionTimeColumn.primaryKey = false;
		completionTimeColumn.nullable = true;
		completionTimeColumn.autoIncrement = false;
		addColumn(completionTimeColumn);

		pointsColumn = new Column();
		pointsColumn.name = "points";
		pointsColumn.alias = "points";
		pointsColumn.type = 2;
		pointsColumn.storageType = 1;
		pointsColumn.primaryKey = false;
		pointsColumn.nullable = true;
		pointsColumn.autoIncrement = false;
		addColumn(pointsColumn);

		// world_id is the local column that defineRelations pairs with the world table's key, so
		// it must be assigned before that method runs.
		worldIdColumn = new Column();
		worldIdColumn.name = "world_id";
		worldIdColumn.alias = "world_id";
		worldIdColumn.type = 3;
		worldIdColumn.storageType = 1;
		worldIdColumn.primaryKey = false;
		worldIdColumn.nullable = true;
		worldIdColumn.autoIncrement = false;
		addColumn(worldIdColumn);

		statusColumn18 = new Column();
		statusColumn18.name = "status";
		statusColumn18.alias = "status";
		statusColumn18.type = 25;
		statusColumn18.storageType = 6;
		statusColumn18.primaryKey = false;
		statusColumn18.nullable = true;
		statusColumn18.autoIncrement = false;
		addColumn(statusColumn18);

		{
			Column column = new Column();
			column.name = "useralta";
			column.alias = "useralta";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		{
			Column column = new Column();
			column.name = "usermod";
			column.alias = "usermod";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		{
			Column column = new Column();
			column.name = "userbaja";
			column.alias = "userbaja";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		createdDate = new Column();
		createdDate.name = "fechaalta";
		createdDate.alias = "fechaalta";
		createdDate.type = 1;
		createdDate.storageType = 1;
		createdDate.primaryKey = false;
		createdDate.nullable = true;
		createdDate.autoIncrement = false;
		addColumn(createdDate);

		modifiedDate = new Column();
		modifiedDate.name = "fechamod";
		modifiedDate.alias = "fechamod";
		modifiedDate.type = 1;
		modifiedDate.storageType = 1;
		modifiedDate.primaryKey = false;
		modifiedDate.nullable = true;
		modifiedDate.autoIncrement = false;
		addColumn(modifiedDate);

		deletedDate = new Column();
		deletedDate.name = "fechabaja";
		deletedDate.alias = "fechabaja";
		deletedDate.type = 1;
		deletedDate.storageType = 1;
		deletedDate.primaryKey = false;
		deletedDate.nullable = true;
		deletedDate.autoIncrement = false;
		addColumn(deletedDate);

		{
			Column column = new Column();
			column.name = "sin_version";
			column.alias = "sin_version";
			column.type = 1;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		// The base class's uidColumn, idColumn and parentColumn slots point at fechaalta, fechamod
		// and fechabaja, not at the id column above; statusColumn points at status.
		this.uidColumn = createdDate;
		this.idColumn = modifiedDate;
		this.parentColumn = deletedDate;
		this.statusColumn = statusColumn18;

	}

	public Relation difficultyLink;

	@Override
	public final void defineRelations() {

		// Cardinality-1 relation from AppContext.instance to MessageStore.instance; the cast below
		// throws ClassCastException if database is not an AppDatabase.
		difficultyLink = new Relation();
		difficultyLink.childTable = AppContext.instance;
		difficultyLink.parentTable = MessageStore.instance;
		difficultyLink.name = "difficulty";
		difficultyLink.alias = "difficulty";
		difficultyLink.cardinality = 1;
		// Links this table's world_id column to the world table's id.
		difficultyLink.addKeyColumn(((AppDatabase) database).worldTable.objectId);
		difficultyLink.addColumn(worldIdColumn);
		// The relation is registered only after both its key column and its local column are
		// added.
		addIndex(difficultyLink);

	}

	public DocumentationDifficultyTable() {
		// lastSyncTime is a fixed per-table value: 12 here, 7 for legal_info and 5 for
		// world_avatar.
		lastSyncTime = 12;
		tableName = "documentation_difficulty";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

}
