/*
 * Table definition for "bet" rows in read-write sync mode. defineColumns registers thirteen
 * columns and records which of them fill the base table's uid, id, parent and status roles.
 * defineRelations links worldId to the primary key of the database's betTable. readRow and
 * createRow turn a cursor row into a SimpleRecord only when the row has a key, and return null
 * otherwise.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.Table;
import app.db.SyncMode;

public abstract class ResourceRecord extends Table {
	/**
	 * These column handles are kept as fields so other code can reach them by name. The three user
	 * columns and sin_version are registered only through local variables.
	 */
	public Column itemId;
	public Column worldId;
	public Column sortOrder;
	public Column stars;
	public Column points;
	public Column status;
	public Column createdAt;
	public Column updatedAt;
	public Column deletedAt;
	public Relation worldIndex;
	public ResourceRecord() {
		super();
		tableName = "bet";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}
	
	@Override
	public final Record readRow(Cursor cursor) {
		Record row = null;
		// The same null prefix goes to both hasKey and readColumns, so the key test and the read
		// look at the same columns.
		if (hasKey(cursor, null)) {
			row = new SimpleRecord();
			readColumns(row, cursor, null);
		}
		return row;
	}
	
	@Override
	public final Record createRow(Cursor cursor, String prefix) {
		Record row = null;
		// Works like readRow, but forwards the caller's prefix to both calls.
		if (hasKey(cursor, prefix)) {
			row = new SimpleRecord();
			readColumns(row, cursor, prefix);
		}
		return row;
	}
	
	@Override
	public final void defineColumns() {
		// The primary key is named id with the alias oid; it is non-null and autoincrements, and
		// it is the only primary-key column here.
		itemId = new Column();
		itemId.name = "id";
		itemId.alias = "oid";
		itemId.type = 3;
		itemId.storageType = 1;
		itemId.primaryKey = true;
		itemId.nullable = false;
		itemId.autoIncrement = true;
		this.addColumn(itemId);
		
		// worldId is nullable and is the column that defineRelations attaches to the relation. It
		// must therefore exist before that method runs.
		worldId = new Column();
		worldId.name = "world_id";
		worldId.alias = "world_id";
		worldId.type = 3;
		worldId.storageType = 1;
		worldId.primaryKey = false;
		worldId.nullable = true;
		worldId.autoIncrement = false;
		this.addColumn(worldId);
		
		sortOrder = new Column();
		sortOrder.name = "sort_order";
		sortOrder.alias = "sort_order";
		sortOrder.type = 2;
		sortOrder.storageType = 1;
		sortOrder.primaryKey = false;
		sortOrder.nullable = true;
		sortOrder.autoIncrement = false;
		this.addColumn(sortOrder);
		
		stars = new Column();
		stars.name = "stars";
		stars.alias = "stars";
		stars.type = 1;
		stars.storageType = 1;
		stars.primaryKey = false;
		stars.nullable = true;
		stars.autoIncrement = false;
		this.addColumn(stars);
		
		points = new Column();
		points.name = "points";
		points.alias = "points";
		points.type = 1;
		points.storageType = 1;
		points.primaryKey = false;
		points.nullable = true;
		points.autoIncrement = false;
		this.addColumn(points);
		
		status = new Column();
		status.name = "status";
		status.alias = "status";
		status.type = 25;
		status.storageType = 6;
		status.primaryKey = false;
		status.nullable = true;
		status.autoIncrement = false;
		this.addColumn(status);
		
		// These three columns are added to the table but are not kept in fields of this class.
		Column userAltaColumn = new Column();
		userAltaColumn.name = "useralta";
		userAltaColumn.alias = "useralta";
		userAltaColumn.type = 3;
		userAltaColumn.storageType = 1;
		userAltaColumn.primaryKey = false;
		userAltaColumn.nullable = true;
		userAltaColumn.autoIncrement = false;
		this.addColumn(userAltaColumn);
		
		Column userModColumn = new Column();
		userModColumn.name = "usermod";
		userModColumn.alias = "usermod";
		userModColumn.type = 3;
		userModColumn.storageType = 1;
		userModColumn.primaryKey = false;
		userModColumn.nullable = true;
		userModColumn.autoIncrement = false;
		this.addColumn(userModColumn);
		
		Column userBajaColumn = new Column();
		userBajaColumn.name = "userbaja";
		userBajaColumn.alias = "userbaja";
		userBajaColumn.type = 3;
		userBajaColumn.storageType = 1;
		userBajaColumn.primaryKey = false;
		userBajaColumn.nullable = true;
		userBajaColumn.autoIncrement = false;
		this.addColumn(userBajaColumn);
		
		createdAt = new Column();
		createdAt.name = "fechaalta";
		createdAt.alias = "fechaalta";
		createdAt.type = 1;
		createdAt.storageType = 1;
		createdAt.primaryKey = false;
		createdAt.nullable = true;
		createdAt.autoIncrement = false;
		this.addColumn(createdAt);
		
		updatedAt = new Column();
		updatedAt.name = "fechamod";
		updatedAt.alias = "fechamod";
		updatedAt.type = 1;
		updatedAt.storageType = 1;
		updatedAt.primaryKey = false;
		updatedAt.nullable = true;
		updatedAt.autoIncrement = false;
		this.addColumn(updatedAt);
		
		deletedAt = new Column();
		deletedAt.name = "fechabaja";
		deletedAt.alias = "fechabaja";
		deletedAt.type = 1;
		deletedAt.storageType = 1;
		deletedAt.primaryKey = false;
		deletedAt.nullable = true;
		deletedAt.autoIncrement = false;
		this.addColumn(deletedAt);
		
		Column sinVersionColumn = new Column();
		sinVersionColumn.name = "sin_version";
		sinVersionColumn.alias = "sin_version";
		sinVersionColumn.type = 1;
		sinVersionColumn.storageType = 1;
		sinVersionColumn.primaryKey = false;
		sinVersionColumn.nullable = true;
		sinVersionColumn.autoIncrement = false;
		this.addColumn(sinVersionColumn);
		
		// The base table's uidColumn, idColumn, parentColumn and statusColumn are set to
		// createdAt, updatedAt, deletedAt and status. Any Table code that uses those roles reads
		// these columns.
		uidColumn = createdAt;
		idColumn = updatedAt;
		parentColumn = deletedAt;
		statusColumn = status;
	}
	
	@Override
	public final void defineRelations() {
		worldIndex = new Relation();
		worldIndex.childTable = this;
		// Casting database to AppDatabase requires the table to be attached to one. betTable must
		// already have a primary key defined, or get(0) throws.
		worldIndex.parentTable = ((AppDatabase) database).betTable;
		worldIndex.name = "bet";
		worldIndex.alias = "bet";
		worldIndex.cardinality = 1;
		// The relation targets the primary key of the database's betTable through worldId.
		worldIndex.addKeyColumn(((AppDatabase) database).betTable.primaryKeys.get(0));
		// The key column and the local column are paired, so worldId on this table matches that
		// primary key.
		worldIndex.addColumn(worldId);
		this.addIndex(worldIndex);
	}
}
