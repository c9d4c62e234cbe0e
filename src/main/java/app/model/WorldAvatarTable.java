/*
 * Describes the world_avatar table: an icon text column, a sort column and a world_id link, plus
 * the status, useralta, usermod, userbaja, fechaalta, fechamod, fechabaja and sin_version columns.
 * The constructor sets the name, read-write sync mode and lastSyncTime. defineColumns registers
 * the columns and binds the base-class uid, id, parent and status slots. defineRelations then
 * builds avatarLink from world_id, so it must run after defineColumns. readRow and createRow
 * produce a ShareLinkOrder when hasKey finds a key and null otherwise.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * world_avatar [world_avatar]
 */
public abstract class WorldAvatarTable extends Table {

	@Override
	public final Record readRow(Cursor cursor) {
		Record record = null;

		if (hasKey(cursor, null)) {
			record = new ShareLinkOrder();
			readColumns(record, cursor, null);
		}

		return record;
	}

	@Override
	public final Record createRow(Cursor cursor, String schema) {
		Record row = null;

		if (hasKey(cursor, schema)) {
			row = new ShareLinkOrder();
			readColumns(row, cursor, schema);
		}

		return row;
	}

	public Column idColumn22;
	public Column iconColumn;
	public Column sortColumn;
	public Column worldIdColumn;
	public Column statusColumn33;
	public Column createdDate;
	public Column modifiedDate;
	public Column deletedDate;

	@Override
	public final void defineColumns() {

		// Primary key kept in idColumn22: "id" aliased "oid", non-null and auto-increment; every
		// other column below is nullable and no key.
		idColumn22 = new Column();
		idColumn22.name = "id";
		idColumn22.alias = "oid";
		idColumn22.type = 3;
		idColumn22.storageType = 1;
		idColumn22.primaryKey = true;
		idColumn22.nullable = false;
		idColumn22.autoIncrement = true;
		addColumn(idColumn22);

		iconColumn = new Column();
		iconColumn.name = "icon";
		iconColumn.alias = "icon";
		iconColumn.type = 6;
		iconColumn.storageType = 8;
		iconColumn.primaryKey = false;
		iconColumn.nullable = true;
		iconColumn.autoIncrement = false;
		addColumn(iconColumn);

		// sort is a nullable type-1 column that is only registered here; this class applies no
		// ordering with it.
		sortColumn = new Column();
		sortColumn.name = "sort";
		sortColumn.alias = "sort";
		sortColumn.type = 1;
		sortColumn.storageType = 1;
		sortColumn.primaryKey = false;
		sortColumn.nullable = true;
		sortColumn.autoIncrement = false;
		addColumn(sortColumn);

		// avatarLink reads this field, so it has to be assigned here before defineRelations runs.
		worldIdColumn = new Column();
		worldIdColumn.name = "world_id";
		worldIdColumn.alias = "world_id";
		worldIdColumn.type = 3;
		worldIdColumn.storageType = 1;
		worldIdColumn.primaryKey = false;
		worldIdColumn.nullable = true;
		worldIdColumn.autoIncrement = false;
		addColumn(worldIdColumn);

		statusColumn33 = new Column();
		statusColumn33.name = "status";
		statusColumn33.alias = "status";
		statusColumn33.type = 25;
		statusColumn33.storageType = 6;
		statusColumn33.primaryKey = false;
		statusColumn33.nullable = true;
		statusColumn33.autoIncrement = false;
		addColumn(statusColumn33);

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

		// As in the other tables, uidColumn, idColumn and parentColumn point at fechaalta,
		// fechamod and fechabaja, and statusColumn at status.
		this.uidColumn = createdDate;
		this.idColumn = modifiedDate;
		this.parentColumn = deletedDate;
		this.statusColumn = statusColumn33;

	}

	/**
	 * Set only by defineRelations, and null until that method runs.
	 */
	public Relation avatarLink;

	@Override
	public final void defineRelations() {

		avatarLink = new Relation();
		// Requires database to be an AppDatabase with tables populated. The target is the world
		// table, matched through world_id.
		avatarLink.childTable = StatsTable.instance;
		avatarLink.parentTable = MessageStore.instance;
		// Cardinality-1 relation named and aliased "avatar" from StatsTable.instance to
		// MessageStore.instance; the key column from the world table and then the local world_id
		// column are added before addIndex registers it.
		avatarLink.name = "avatar";
		avatarLink.alias = "avatar";
		avatarLink.cardinality = 1;
		avatarLink.addKeyColumn(((AppDatabase) database).worldTable.objectId);
		avatarLink.addColumn(worldIdColumn);
		addIndex(avatarLink);

	}

	public WorldAvatarTable() {
		// Fixed lastSyncTime of 5 for this table.
		lastSyncTime = 5;
		tableName = "world_avatar";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

}
